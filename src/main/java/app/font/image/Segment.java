package app.font.image;

/**
 * A segment of encoded data with its mode and character count, for QR code generation.
 */
public final class Segment {

    //Mode of this segment.
    public final Mode mode;

    //Character count of this segment.
    public final int numChars;

    /**
     * Holds the passed buffer itself. numChars counts characters, or bytes in binary mode, that
     * the bits hold.
     */
    final BitBuffer bits;

    //Creates a new segment with the specified attributes and data.
    public Segment(Mode md, int numCh, BitBuffer data) {
        mode = md;
        numChars = numCh;
        bits = data;
    }
}

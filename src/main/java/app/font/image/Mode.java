package app.font.image;

/**
 * The encoding mode of a QR Code segment: its four mode bits and the width of its character
 * count field for versions 1-9, 10-26 and 27-40.
 */
public enum Mode {
    NUMERIC(0x1, 10, 12, 14),
    ALPHANUMERIC(0x2, 9, 11, 13),
    BINARY(0x4, 8, 16, 16);

    final int modeBits;
    private final int[] countBits;

    Mode(int modeBits, int... countBits) {
        this.modeBits = modeBits;
        this.countBits = countBits;
    }

    /** The number of bits of the character count field at the given version number. */
    int charCountBits(int versionNumber) {
        return countBits[versionNumber <= 9 ? 0 : versionNumber <= 26 ? 1 : 2];
    }
}

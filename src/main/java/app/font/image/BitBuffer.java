package app.font.image;

/**
 * An appendable sequence of bits (0s or 1s).
 */
public class BitBuffer {

    private byte[] buffer;

    private int bitLength;
    /**
     * Fixed size of 64192 bits that never grows. appendBits only ORs bits in, relying on the
     * zeroed array.
     */
    private static final int BUFFER_CAPACITY = 8024;
    public BitBuffer() {
        buffer = new byte[BUFFER_CAPACITY];
        bitLength = 0;
    }

//Returns the length of this sequence, which is a non-negative value.
    public int getBitLength() {
        return bitLength;
    }

//    Return this bit buffer's bytes in a byte array.
    public byte[] toByteArray() {
        // Bits are stored least significant first within each byte and reversed here. A trailing
        // partial byte is dropped.
        byte[] result = new byte[bitLength / 8];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < 8; j++)
                result[i] |= ((buffer[i] >>> j) & 1) << (7 - j);
        }
        return result;
    }

//    Appends the specified number of bits (0 or 1) of the specified value to this sequence.
    public int appendBits(int value, int size) {
        for (int i = size - 1; i >= 0; i--, this.bitLength++)
            this.buffer[bitLength >> 3] |= ((value >>> i) & 1) << (bitLength & 7);
        // Returns size so callers can subtract it from their bit budget.
        return size;
    }

//    Append the specified bit buffer to this buffer.
    public void appendBuffer(BitBuffer bb) {
        for (int i = 0; i < bb.bitLength; i++, bitLength++)
            buffer[bitLength>> 3] |= ((bb.buffer[i >> 3] >>> (i & 7) ) & 1) << (bitLength & 7);
    }
}

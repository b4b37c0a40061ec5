/*
 * Computes 64-bit FNV-1a hashes of byte arrays and of strings encoded as UTF-8. The static methods
 * do it in one call; an instance keeps a running hash that starts at the offset basis, and each
 * update call folds more bytes into it. Null or empty input leaves the hash unchanged, so the
 * static methods return the offset basis for it.
 */
package app.text;

import java.nio.charset.StandardCharsets;

/**
 * Static methods and an object for producing non-cryptographic hash codes with
 * the 64-bit FNV-1a hash algorithm.
 * The offset basis overflows into a negative signed long, which does not affect
 * the algorithm.
 */
public class Fnv1aHash {
    private static final long offsetBasis = 0xCBF29CE484222325L;
    private static final long fnvPrime = 0x00000100000001B3L;

    public static long hashBytes(byte[] array) {
        if (array != null && array.length != 0)
            return hashRange(array, 0, array.length, offsetBasis);
        return offsetBasis;
    }

    public static long hashString(String text) {
        if (text == null || text.length() == 0)
            return offsetBasis;
        byte[] array = text.getBytes(StandardCharsets.UTF_8);
        return hashRange(array, 0, array.length, offsetBasis);
    }

    /**
     * @return the hash calculated upon a partial array of bytes
     */
    private static long hashRange(byte[] array, int start, int end, long hash) {
        for (int i = start; i < end; ++i)
            hash = (hash ^ (long)(array[i] & 0xFF)) * fnvPrime;
        return hash;
    }

    private long hash;

    public Fnv1aHash(long initial) {
        this.hash = initial;
    }

    public Fnv1aHash() {
        reset();
    }

    public long getHash() {
        return hash;
    }

    public byte[] toBytes() {
        byte[] array = new byte[8];
        long value = hash;
        // Writes the hash big-endian: index 7 gets the lowest byte, so a hash of
        // 0x0102030405060708 becomes the bytes 01 02 03 04 05 06 07 08.
        for (int p = 7; p >= 0; --p) {
            array[p] = (byte)(value & 0xFF);
            value >>= 8;
        }
        return array;
    }

    public void reset() {
        hash = offsetBasis;
    }

    public void updateString(String text) {
        if (text != null && text.length() > 0) {
            byte[] array = text.getBytes(StandardCharsets.UTF_8);
            hash = hashRange(array, 0, array.length, hash);
        }
    }

    public void updateBytes(byte[] array) {
        if (array != null && array.length > 0)
            hash = hashRange(array, 0, array.length, hash);
    }
    public void updateRange(byte[] array, int start, int end) {
        if (array != null && array.length > 0)
            hash = hashRange(array, start, end, hash);
    }

    public void updateByte(int b) {
        hash = (hash ^ (long)(b & 0xFF)) * fnvPrime;
    }

}

package app.jpeg.huffman;

/**
 * Get luminance and chrominance arrays for quantization during JPEG compression.
 *
 */
public abstract class QuantizationTables {

    static final int BLOCK_SIZE = 8;

    public QuantizationTables () {}

    /**
     * Each table has 64 entries in row-major order, each at most 255 since DQT holds one byte per
     * value.
     */
    public abstract int[] getLuminanceTable ();
    public abstract int[] getChrominanceTable ();
}

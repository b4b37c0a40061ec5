/*
 * Builds two 8x8 quantization tables once, in the constructor, from a quality setting, and the
 * getters return those same arrays on every call. The quality is first turned into a percentage
 * scale. A polynomial in the index then gives one base value per row or column index. Each table
 * entry takes the average of its row and column values, scales it, rounds it and clamps it. Larger
 * scales give larger divisors and so coarser quantization.
 */
package app.jpeg.huffman;

/**
 * Provides quantization tables based on a generic quality factor.
 *
 */
public class StandardQuantizationTables extends QuantizationTables {

    static final double[] LUMA_COEFFICIENTS = { 2.0, 0.1743, 0.1683, 0.0561, 0.0202, 0.0020, 0.00005715 };
    static final double[] CHROMA_COEFFICIENTS = { 1.7, 0.0588, 0.2082, 0.0471, 0.00820, 0.00027850 };

    int[] luminanceTable;
    int[] chrominanceTable;

    public StandardQuantizationTables (int quality) {
        // q < 50 : scale = 5000 / q (q at least 1)
        // 50 <= q < 100 : scale = 200 - 2 * q
        // q >= 100 : scale = 0
        int scale;
        // Example: quality 0 is raised to 1 and gives scale 5000, quality 50 gives 100, quality 75
        // gives 50, and quality 100 or above gives 0.
        if (quality < 50) {
            if (quality < 1) {
                quality = 1;
            }
            scale = 5000 / quality;
        } else if (quality < 100) {
            scale = 200 - 2 * quality;
        } else {
            scale = 0;
        }
        luminanceTable = buildTable(scale, LUMA_COEFFICIENTS);
        chrominanceTable = buildTable(scale, CHROMA_COEFFICIENTS);
    }

    private int[] buildTable (int scale, double[] a_coefficients) {
        double[] d = new double[BLOCK_SIZE];
        int[] result = new int[BLOCK_SIZE * BLOCK_SIZE];

        // Determine the polynomial values
        for (int i = 0; i < BLOCK_SIZE; i++) {
            // x takes the values 0, 1.75, 3.5 and so on up to 12.25, so every coefficient array is
            // evaluated over the same range.
            double x = 14.0 * i / BLOCK_SIZE;
            double poly = a_coefficients[0];
            double xx = 1.0;
            // Adds a1*x + a2*x^2 + ... to a0, so d[0] is simply a0, for example 2.0 for luminance.
            for (int j = 1; j < a_coefficients.length; j++) {
                xx *= x;
                poly += a_coefficients[j] * xx;
            }
            d[i] = poly;
        }

        // Build the table
        for (int i = 0; i < BLOCK_SIZE; i++) {
            for (int j = 0; j < BLOCK_SIZE; j++) {
                // Adding 50 before dividing by 100 rounds the scaled average once it is truncated.
                // Example: luma at i=j=0 with scale 100 gives (200+50)/100 = 2.5, which is stored
                // as 2.
                double div = ((d[i] + d[j]) * scale / 2.0 + 50.0) / 100.0;
                // A floor of 1 keeps every divisor nonzero, so scale 0 gives an all-1 table.
                if (div < 1.0) {
                    div = 1.0;
                } else if (div > 254.0) {
                    div = 255.0;
                }
                // Row-major order: i is the row and j is the column.
                result[i * BLOCK_SIZE + j] = (int)div;
            }
        }
        return result;
    }

    @Override
    public int[] getLuminanceTable () {
        return luminanceTable;
    }

    @Override
    public int[] getChrominanceTable () {
        return chrominanceTable;
    }
}

/*
 * Turns an 8x8 block of samples into quantized coefficients using the separable AAN fast DCT: a
 * row pass and a column pass of butterflies, then one multiply per coefficient. At construction,
 * the per-coefficient output scaling and the quantizer divisors are merged into two tables, one
 * for luminance and one for chrominance.
 */
package app.font.image.jpeg;

import app.jpeg.huffman.QuantizationTables;

// Forward DCT of 8x8 blocks, quantization folded into the scale tables

public class ForwardDct {

    /**
     * Entry 0 is 1, and entry k is sqrt(2) times cos(k pi / 16); these are the AAN output scale
     * factors.
     */
    static final float[] dctConstants = {1.0F, 1.3870399F, 1.306563F, 1.1758755F, 1.0F, 0.78569496F, 0.5411961F, 0.27589938F};

    /**
     * Static, built once on the first construction and then shared by every instance.
     */
    static float[] scaleTable;
    float[] lumaTable;
    float[] chromaTable;

    public ForwardDct(QuantizationTables quantizationTables) {
        if (scaleTable == null) {
            scaleTable = new float[64];
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    // Entry (0,0) is 1 / 8 = 0.125.
                    scaleTable[y * 8 + x] = 1f / (dctConstants[y] * dctConstants[x] * 8f);
                }
            }
        }
        lumaTable = new float[64];
        chromaTable = new float[64];
        int[] luminanceTable = quantizationTables.getLuminanceTable();
        int[] chrominanceTable = quantizationTables.getChrominanceTable();
        for (int i = 0; i < 64; i++) {
            // Dividing by the quantizer folds quantization into the final multiply; a luminance
            // divisor of 16 turns 0.125 into 0.0078125.
            lumaTable[i] = scaleTable[i] / luminanceTable[i];
            chromaTable[i] = scaleTable[i] / chrominanceTable[i];
        }
    }

    /**
     * inputData holds 64 samples in row-major order and is overwritten with the level-shifted,
     * transformed block. data receives the 64 quantized coefficients in the same order.
     */
    public void transformBlock(int[] data, float[] inputData, boolean luminance) {
        float a0, a1, a2, a3, a4, a5, a6, a7, b0, b1, b2, b3, b4, b5, b6;
        float z1, z2, z3, z4, z5, z11, z13;
        int off = 0;
        float[] table = luminance ? lumaTable : chromaTable;
        for (int i = 0; i < 64; i++) {
            // Centers samples in the range 0 to 255 around zero, as the JPEG DCT expects.
            inputData[i] -= 128f;
        }
        // Row pass: each row of eight is transformed in place.
        for (int i = 0; i < 8; ++i) {
            a0 = inputData[off + 0] + inputData[off + 7];
            a1 = inputData[off + 1] + inputData[off + 6];
            a2 = inputData[off + 2] + inputData[off + 5];
            a3 = inputData[off + 3] + inputData[off + 4];
            a4 = inputData[off + 3] - inputData[off + 4];
            a5 = inputData[off + 2] - inputData[off + 5];
            a6 = inputData[off + 1] - inputData[off + 6];
            a7 = inputData[off + 0] - inputData[off + 7];
            b0 = a0 + a3;
            b1 = a1 + a2;
            b2 = a1 - a2;
            b3 = a0 - a3;
            b4 = a4 + a5;
            b5 = a5 + a6;
            b6 = a6 + a7;
            // 0.70710677 is cos(pi/4); 0.38268343, 0.5411961 and 1.306563 are the other rotation
            // factors of the AAN butterfly.
            z1 = (b2 + b3) * 0.70710677F;
            z5 = (b4 - b6) * 0.38268343F;
            z2 = 0.5411961F * b4 + z5;
            z3 = b5 * 0.70710677F;
            z4 = 1.306563F * b6 + z5;
            z11 = a7 + z3;
            z13 = a7 - z3;
            inputData[off + 0] = b0 + b1;
            inputData[off + 1] = z11 + z4;
            inputData[off + 2] = b3 + z1;
            inputData[off + 3] = z13 - z2;
            inputData[off + 4] = b0 - b1;
            inputData[off + 5] = z13 + z2;
            inputData[off + 6] = b3 - z1;
            inputData[off + 7] = z11 - z4;
            off += 8;
        }
        off = 0;
        // Column pass: the same butterfly runs on each column, with a stride of 8.
        for (int i = 0; i < 8; ++i) {
            a0 = inputData[off + 0] + inputData[off + 56];
            a1 = inputData[off + 8] + inputData[off + 48];
            a2 = inputData[off + 16] + inputData[off + 40];
            a3 = inputData[off + 24] + inputData[off + 32];
            a4 = inputData[off + 24] - inputData[off + 32];
            a5 = inputData[off + 16] - inputData[off + 40];
            a6 = inputData[off + 8] - inputData[off + 48];
            a7 = inputData[off + 0] - inputData[off + 56];
            b0 = a0 + a3;
            b1 = a1 + a2;
            b2 = a1 - a2;
            b3 = a0 - a3;
            b4 = a4 + a5;
            b5 = a5 + a6;
            b6 = a6 + a7;
            z1 = (b2 + b3) * 0.70710677F;
            z5 = (b4 - b6) * 0.38268343F;
            z2 = 0.5411961F * b4 + z5;
            z3 = b5 * 0.70710677F;
            z4 = 1.306563F * b6 + z5;
            z11 = a7 + z3;
            z13 = a7 - z3;
            inputData[off + 0] = b0 + b1;
            inputData[off + 8] = z11 + z4;
            inputData[off + 16] = b3 + z1;
            inputData[off + 24] = z13 - z2;
            inputData[off + 32] = b0 - b1;
            inputData[off + 40] = z13 + z2;
            inputData[off + 48] = b3 - z1;
            inputData[off + 56] = z11 - z4;
            ++off;
        }
        for (int i = 0; i < 64; ++i) {
            // The cast truncates toward zero rather than rounding: 2.7 becomes 2 and -2.7 becomes
            // -2.
            data[i] = (int) (inputData[i] * table[i]);
        }
    }
}

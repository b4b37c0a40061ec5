package app.font.image;

class ForwardDct {
	/** AAN scaling constants for 1D DCT. */
	static final float[] AAN_SCALE = {1, 1.3870399f, 1.306563f, 1.1758755f, 1, 0.78569496f, 0.5411961f, 0.27589938f};
	/** Scaling factors for columns and all rows of AAN DCT (compressed to one dimension, in row major order). */
	static float[] scaleTable;
	
	/** Factors combining the DCT scaling with the luminance quantization table, in row major order. */
	float[] luminanceScale;
	/** Factors combining the DCT scaling with the chrominance quantization table, in row major order. */
	float[] chrominanceScale;
	
	ForwardDct(QuantTables tables) {
		// Computed once and shared by all instances; e.g. entry 0 is 1/8 = 0.125.
		if (scaleTable == null) {
			scaleTable = new float[64];
			for (int i = 0; i < 8; i++) {
				for (int j = 0; j < 8; j++) {
					// The AAN passes leave each output scaled by AAN_SCALE[i] * AAN_SCALE[j] * 8;
					// multiplying by this reciprocal gives plain DCT coefficients.
					scaleTable[i * 8 + j] = 1.0f / (AAN_SCALE[i] * AAN_SCALE[j] * 8);
				}
			}
		}
		luminanceScale = new float[64];
		chrominanceScale = new float[64];
		int[] y = tables.luminance;
		int[] c = tables.chrominance;
		// Folds quantization into one multiply per coefficient; entries are read in row-major
		// order and must be non-zero. With luminance 16 at index 0 the factor is 0.0078125.
		for (int i = 0; i < 64; i++) {
			luminanceScale[i] = scaleTable[i] / y[i];
			chrominanceScale[i] = scaleTable[i] / c[i];
		}
	}
	
	/** Performs DCT on data and scales the returned values according to the quantization table.
	 *<br>Float values in source are converted to integers in destination.
	 */
	void forwardDct(int[] dest, float[] source, boolean isLuminance) {
		float[] quant = isLuminance ? luminanceScale : chrominanceScale;
		
		int i = 0;  // Index
		// Works in place: source is overwritten by this shift and both passes. Subtracting 128
		// centres 0..255 samples on zero.
		for (int index = 0; index < 64; index++) source[index] -= 128;
		final float m1 = 0.70710677f; 
		final float m2 = 0.38268343f, m3 = 0.5411961f; 
		final float m4 = 0.70710677f, m5 = 1.306563f;

		// Process by rows
		for (int j = 0; j < 8; j++, i += 8) { 
			// Results are written back into each row so the column pass transforms them, giving
			// the two-dimensional DCT.
			float t10 = source[i] + source[i + 7];
			float t11 = source[i + 1] + source[i + 6];
			float t12 = source[i + 2] + source[i + 5]; 
			float t13 = source[i + 3] + source[i + 4];
			float t13A = source[i + 3] - source[i + 4]; 
			float t12A = source[i + 2] - source[i + 5]; 
			float t11A = source[i + 1] - source[i + 6]; 
			float t10A = source[i] - source[i + 7];
			float t10B = t10 + t13;
			float t11B = t11 + t12;
			float t11C = t11 - t12;
			float t10C = t10 - t13;
			float t12B = t13A + t12A;
			float t12C = t12A + t11A;
			float t12D = t11A + t10A;
			// Perform multiplications
			float z1 = (t11C + t10C) * m1; 
			float z2 = (t12B - t12D) * m2;
			float z3 = t12B * m3 + z2;
			float z4 = t12C * m4;
			float z5 = t12D * m5 + z2; 
			float t7 = t10A + z4; 
			float t8 = t10A - z4;
			source[i] = t10B + t11B;
			source[i + 1] = t7 + z5;
			source[i + 2] = t10C + z1;
			source[i + 3] = t8 - z3;
			source[i + 4] = t10B - t11B;
			source[i + 5] = t8 + z3;
			source[i + 6] = t10C - z1;
			source[i + 7] = t7 - z5;
		}
	
		// Process by columns
		final int COL_DIST = 8;
		for (int j = 0; j < 8; j++) {
			float t10 = source[j] + source[j + 7 * COL_DIST];
			float t11 = source[j + COL_DIST] + source[j + 6 * COL_DIST];
			float t12 = source[j + 2 * COL_DIST] + source[j + 5 * COL_DIST]; 
			float t13 = source[j + 3 * COL_DIST] + source[j + 4 * COL_DIST];
			float t13A = source[j + 3 * COL_DIST] - source[j + 4 * COL_DIST]; 
			float t12A = source[j + 2 * COL_DIST] - source[j + 5 * COL_DIST]; 
			float t11A = source[j + COL_DIST] - source[j + 6 * COL_DIST]; 
			float t10A = source[j] - source[j + 7 * COL_DIST];
			float t10B = t10 + t13;
			float t11B = t11 + t12;
			float t11C = t11 - t12;
			float t10C = t10 - t13;
			float t12B = t13A + t12A;
			float t12C = t12A + t11A;
			float t12D = t11A + t10A;
			// Perform multiplications
			float z1 = (t11C + t10C) * m1; 
			float z2 = (t12B - t12D) * m2;
			float z3 = t12B * m3 + z2;
			float z4 = t12C * m4;
			float z5 = t12D * m5 + z2; 
			float t7 = t10A + z4; 
			float t8 = t10A - z4;
			source[j] = t10B + t11B;
			source[j + COL_DIST] = t7 + z5;
			source[j + 2 * COL_DIST] = t10C + z1;
			source[j + 3 * COL_DIST] = t8 - z3;
			source[j + 4 * COL_DIST] = t10B - t11B;
			source[j + 5 * COL_DIST] = t8 + z3;
			source[j + 6 * COL_DIST] = t10C - z1;
			source[j + 7 * COL_DIST] = t7 - z5;
		}
  
    // Casting truncates toward zero: 2.9 gives 2 and -2.9 gives -2. Output stays in row-major
    // order.
    for (int index = 0; index < 64; index++) dest[index] = (int) (source[index] * quant[index]);
  }
}

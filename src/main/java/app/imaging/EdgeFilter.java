/*
 * Reduces the image to one intensity plane, convolves it with both Sobel kernels and writes the
 * clamped gradient magnitude into a new opaque gray buffer, leaving the input unchanged.
 */
package app.imaging;

/**
* EdgeFilter detects edges in a bitmap using the Sobel operator.
*/
public class EdgeFilter extends app.imaging.Filter {
	static final float sobelX[] = new float[] {-1, 0, 1, -2, 0, 2, -1, 0, 1},
		sobelY[] = new float[] {-1, -2, -1, 0, 0, 0, 1, 2, 1};
	
	public PixelBuffer apply(PixelBuffer b) {
		if (b.hasPixels()) {
			PixelBuffer bOut = new PixelBuffer(b.width, b.height);
			float po[] = new float[b.alphas.length];
			// A buffer flagged grayscale uses red alone as intensity.
			if (b.grayscale) {
				for (int i = 0; i < b.alphas.length; i++) {
					po[i] = b.reds[i];
				}
			}
			else {
				for (int i = 0; i < b.alphas.length; i++) {
					po[i] = 0.301f*b.reds[i] + 0.592f*b.greens[i] + 0.107f*b.blues[i];
				}
			}
			float gx[] = ConvolutionFilter.convolve(1f, sobelX, po, bOut.width, bOut.height),
				gy[] = ConvolutionFilter.convolve(1f, sobelY, po, bOut.width, bOut.height);
			float mag, sq;
			for (int g = 0; g < bOut.alphas.length; g++) {
				sq = gx[g]*gx[g] + gy[g]*gy[g];
				// Two Newton steps approximate the square root of sq.
				mag = 0.25f + sq;
				// Starting at sq + 0.25 keeps the divisor positive: sq 1 goes 1.25, 1.025, about
				// 1.0003, while sq 0 ends at 0.0625.
				mag = 0.5f * (mag + sq/mag);
				mag = 0.5f * (mag + sq/mag);
				if (mag > 1f) mag = 1f;
				bOut.alphas[g] = 1f;
				bOut.reds[g] = mag;
				bOut.greens[g] = mag;
				bOut.blues[g] = mag;
			}
			bOut.grayscale = true;			
			return bOut;
		}
		else return b;
	}
}

/*
 * Merges two same-size buffers pixel by pixel: alpha is the larger input alpha, and each color
 * channel sums a three-weight product of each input's red, green and blue, read from a nine-entry
 * matrix at offset 0, 3 or 6. Mismatched or empty input gives an empty buffer.
 */
package app.imaging;

import app.graphics.Bitmap;

/**
* ChannelMixer combines two equally sized images: each output pixel keeps the larger alpha and
* sums the color channels of both images, each weighted by its own channel matrix.
*/
public class ChannelMixer {
	static final float 
		lumaMatrix[] = {0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 0},
		blueMatrix[] = {  0,      0,     0,     0, 0, 0, 0.299f, 0.587f, 0.114f},
		redMatrix[] =  {  0,      0,     0,     0.299f, 0.587f, 0.114f, 0.299f, 0.587f, 0.114f},
		redOnlyMatrix[] = {1, 0, 0, 0, 0, 0, 0, 0, 0},
		greenOnlyMatrix[] = {0, 0, 0, 0, 1, 0, 0, 0, 1},
		lumaOnlyMatrix[] = {0.299f, 0.587f, 0.114f, 0, 0, 0, 0, 0, 0},
		sepiaMatrix[] = {0, 0.7f, 0.3f, 0, 0, 0, 0, 0, 0};
	Filter filter;
	public ChannelMixer(Filter f) {filter = f;}
	public Bitmap combine(Bitmap a, Bitmap b) {
		return combineBuffers(new PixelBuffer(a), new PixelBuffer(b)).toBitmap();
	}
	public PixelBuffer combineBuffers(PixelBuffer a, PixelBuffer b) {
		if (a.hasPixels() && b.hasPixels() && a.width == b.width && a.height == b.height) {
			PixelBuffer out = new PixelBuffer(a.width, a.height);
			int i;
			for (i = 0; i < out.alphas.length; i++) {
				out.alphas[i] = (a.alphas[i] > b.alphas[i])? a.alphas[i] : b.alphas[i];
				// With these matrices red is b's 0.299/0.587/0.114 weighted sum, while green and
				// blue copy a's green and blue, since a's weights there are 0,1,0 and 0,0,1.
				out.reds[i] = weightedSum(a, i, greenOnlyMatrix, 0) + weightedSum(b, i, lumaOnlyMatrix, 0);
				out.greens[i] = weightedSum(a, i, greenOnlyMatrix, 3) + weightedSum(b, i, lumaOnlyMatrix, 3);
				out.blues[i] = weightedSum(a, i, greenOnlyMatrix, 6) + weightedSum(b, i, lumaOnlyMatrix, 6);
			}
			return out;
		}
		else return new PixelBuffer(null);
	}
	/**
	 * j picks the row of three weights.
	 */
	private float weightedSum(PixelBuffer b, int i, float m[], int j) {
		return b.reds[i]*m[j] + b.greens[i]*m[j+1] + b.blues[i]*m[j+2];
	}
}

package app.imaging;

import app.graphics.Bitmap;

/**
* CrossFade mixes two equally sized bitmaps as a weighted average of each pixel's components,
* a "dissolve" effect.  The default constructor starts with a 50/50 mix; setMix() sets the
* share (from 0-1) of the first image.
*/
public class CrossFade {
	float mix;
	CrossFade() {mix = 0.5f;}
	CrossFade(double x) {setMix(x);}
	/**
	 * Out-of-range values are clamped. For example, 1.5 becomes 1 and -0.2 becomes 0.
	 */
	public void setMix(double x) {
		if (x < 0.) x = 0.;
		if (x > 1.) x = 1.;
		this.mix = (float)(x);
	}
	public Bitmap mixBitmaps(Bitmap b1, Bitmap b2) {
		// An invalid bitmap becomes an empty buffer, and the result is then an empty Bitmap.
		return mixBuffers(new PixelBuffer(b1), new PixelBuffer(b2)).toBitmap();
	}
	public PixelBuffer mixBuffers(PixelBuffer s1, PixelBuffer s2) {
		// Empty input or mismatched sizes return s1 itself, unmixed. A mixed result is a new
		// buffer without offsets or metadata.
		if (s1.hasPixels() && s2.hasPixels() && s1.width == s2.width && s1.height == s2.height) {
			PixelBuffer out = new PixelBuffer(s1.width, s1.height);
			// For example, mix 0.75 gives out = 0.75*s1 + 0.25*s2.
			float mix2 = 1f - mix;
			for (int j = 0; j < out.alphas.length; j++) {
				out.alphas[j] = s1.alphas[j] * mix + s2.alphas[j] * mix2;
				out.reds[j] = s1.reds[j] * mix + s2.reds[j] * mix2;
				out.greens[j] = s1.greens[j] * mix + s2.greens[j] * mix2;
				out.blues[j] = s1.blues[j] * mix + s2.blues[j] * mix2;
			}
			return out;
		}
		else return s1;
	}
}

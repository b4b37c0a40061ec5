package app.imaging;

import app.graphics.Bitmap;

/**
* FadeFilter blends a bitmap toward a tint color (opaque black by default).  Each component
* becomes value * x + tint * (1 - x), so x = 1.0 leaves the image unchanged and x = 0.0
* replaces it with the tint.
*/
public class FadeFilter extends app.imaging.Filter {
	/**
	 * tint holds components from 0 to 1; amount is the weight x that apply() uses.
	 */
	ArgbColor tint; double amount;
	public FadeFilter(double amount) {this(amount, 0xff000000);}
	public FadeFilter(double amount, int tint) {
		this.amount = amount;
		this.tint = new ArgbColor(tint);
	}
	public Bitmap fadeBitmap(Bitmap b, double x) {
		// A null or invalid bitmap is returned as is. Otherwise the fade runs on a fresh buffer,
		// so working in place leaves the bitmap untouched.
		return (b == null || !b.isValid())? b : fadeInPlace(new PixelBuffer(b), x, true).toBitmap();
	}
	public PixelBuffer apply(PixelBuffer b) {
		return fadeInPlace(b, amount, true);
	}
	public PixelBuffer fade(PixelBuffer b, double x) {
		return fadeInPlace(b, x, false);
	}
	/**
	 * With dobuf true the result is written into b itself. With false a new buffer is filled, and
	 * b's offsets are not carried over to it.
	 */
	private PixelBuffer fadeInPlace(PixelBuffer b, double x, boolean dobuf) {
		if (b.hasPixels()) {
			PixelBuffer out = dobuf ? b : new PixelBuffer(b.width, b.height);
			float zz = (float)x;
			ArgbColor colfrac = new ArgbColor(tint);
			// The tint share is computed once. For example, x = 0.25 with opaque black adds 0.75
			// to alpha and 0 to each color.
			colfrac.alpha *= (1 - x); colfrac.red *= (1 - x); colfrac.green *= (1 - x); colfrac.blue *= (1 - x);
			for (int n = 0; n < b.alphas.length; n++) {
				out.alphas[n] = b.alphas[n] * zz + colfrac.alpha;
				out.reds[n] = b.reds[n] * zz + colfrac.red;
				out.greens[n] = b.greens[n] * zz + colfrac.green;
				out.blues[n] = b.blues[n] * zz + colfrac.blue;
			}
			// This shares the same Map object rather than copying it.
			out.metadata = b.metadata;
			// A tint whose channels differ makes a grayscale buffer colored.
			if (tint.red != tint.green || tint.green != tint.blue)
				out.grayscale = false;
			return out;
		}
		else return b;
	}
}

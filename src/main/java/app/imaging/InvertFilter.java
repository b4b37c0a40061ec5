package app.imaging;

/**
* InvertFilter replaces each color component with its complement (1 - value); an all-white
* source image results in an all-black output image.  The alpha channel is not affected by
* this transformation.
*/

public class InvertFilter extends app.imaging.Filter {
	public InvertFilter() {super();}
	
	/**
	 * This works in place on b. Equal channels stay equal, so the grayscale flag still holds.
	 */
	public PixelBuffer apply(PixelBuffer b) {
		if (b.hasPixels()) {
			for (int n = 0; n < b.alphas.length; n++) {
				b.reds[n] = 1f - b.reds[n];
				b.greens[n] = 1f - b.greens[n];
				b.blues[n] = 1f - b.blues[n];
			}
			return b;
		}
		else return b;
	}
}

package app.imaging;

public class RedOnlyFilter extends app.imaging.Filter {
	/**
	* RedOnlyFilter removes the green and blue color components from a bitmap, leaving its red component alone.
	*/
	public RedOnlyFilter() {super();}
	/**
	 * This changes b in place and returns it. Alpha and the grayscale flag are unchanged.
	 */
	public PixelBuffer apply(PixelBuffer b) {
		if (b.hasPixels()) {
			for (int i=0; i < b.alphas.length; i++) {
				b.greens[i] = 0; b.blues[i] = 0;
			}
			return b;
		}
		else return b;
	}
}

package app.imaging;

public class GreenOnlyFilter extends app.imaging.Filter {
	/**
	* GreenOnlyFilter removes the red and blue color components from a bitmap, leaving its green component alone.
	*/
	public GreenOnlyFilter() {super();}
	/**
	 * This changes b in place and returns it. Alpha and the grayscale flag are left as they were.
	 */
	public PixelBuffer apply(PixelBuffer b) {
		if (b.hasPixels()) {
			for (int i=0; i < b.alphas.length; i++) {
				b.reds[i] = 0; b.blues[i] = 0;
			}
			return b;
		}
		else return b;
	}
}

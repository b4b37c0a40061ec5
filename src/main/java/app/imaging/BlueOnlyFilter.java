package app.imaging;

public class BlueOnlyFilter extends app.imaging.Filter {
	/**
	* BlueOnlyFilter removes the red and green color components from a bitmap, leaving its blue component alone.
	*/
	public BlueOnlyFilter() {super();}
	/**
	 * This changes b in place and returns it. Alpha and the grayscale flag are left as they were.
	 */
	public PixelBuffer apply(PixelBuffer b) {
		if (b.hasPixels()) {
			for (int i=0; i < b.alphas.length; i++) {
				b.reds[i] = 0; b.greens[i] = 0;
			}
			return b;
		}
		else return b;
	}
}

/*
 * Maps each pixel's weighted sum zz of red, green and blue onto low + zz*high, so zz 0 gives the
 * first color and zz 1 the second.
 */
package app.imaging;

/**
* DuotoneFilter renders an image as a linear gradient between two user-defined colors.
*/
public class DuotoneFilter extends app.imaging.Filter {
	ArgbColor low, high;
	boolean keepGray;
	
	public DuotoneFilter() {super(); reset();}
	public DuotoneFilter(int color1, int color2) {super(); setColors(color1, color2);}
	
	public void setColors(int color1, int color2) {
		// high stores color2 minus color1, which makes low + zz*high interpolate.
		this.low = new ArgbColor(color1); this.high = new ArgbColor(color2).subtract(this.low);
		this.keepGray = false;
	}
	
	public void reset() {
		this.low = new ArgbColor(1f, 0, 0, 0); this.high = new ArgbColor(1f, 1f, 1f, 1f);
		this.keepGray = true;
	}
	
	public PixelBuffer apply(PixelBuffer b) {
		// Alpha is never modified.
		if (b.hasPixels()) {
			float zz;
			for (int n = 0; n < b.alphas.length; n++) {
				zz = 0.301f*b.reds[n] + 0.592f*b.greens[n] + 0.107f*b.blues[n];
				b.reds[n] = low.red + zz * high.red;
				b.greens[n] = low.green + zz * high.green;
				b.blues[n] = low.blue + zz * high.blue;
			}
			// keepGray is true only after reset(), whose black-to-white ramp gives equal channels.
			b.grayscale = this.keepGray;			
			return b;
		}
		else return b;
	}
}

/*
 * Recolors a pixel buffer by using each pixel's red value as a level: near-zero levels get one
 * flat color, and other levels land on a line between two further colors, while alpha values are
 * left as they are.
 */
package app.export;

import app.imaging.ArgbColor;
import app.imaging.Filter;
import app.imaging.PixelBuffer;

public class ColorFilter extends Filter {
	
	public ColorFilter(ImageSource owner, int top, int medium, int bottom) {
		this.owner = owner;
		// The parameter named top is stored in low and bottom in high; apply uses high for the
		// near-zero case and low as the far end of the gradient.
		this.low = top;
		this.mid = medium;
		this.high = bottom;
	}
	
	int low, mid, high;
	final ImageSource owner;
	
	@Override
	public PixelBuffer apply(PixelBuffer buffer) {
		if (!buffer.hasPixels()) return buffer;
		ArgbColor topCol = new ArgbColor(high);
		ArgbColor medCol = new ArgbColor(mid);
		ArgbColor topColDiff = new ArgbColor(low);
		// Per-channel difference low minus mid, so the mix below is mid + l * (low - mid); for
		// example l = 0.5 lands halfway between mid and low, and l = 1 gives low itself.
		topColDiff.alpha -= medCol.alpha;
		topColDiff.red -= medCol.red;
		topColDiff.green -= medCol.green;
		topColDiff.blue -= medCol.blue;
		for (int i = 0; i < buffer.alphas.length; i++) {
			// the red channel is used as the level
			float l = buffer.reds[i];
			// Levels under 0.01 skip the mix and take the high color's red, green and blue.
			if (l < 0.01) {
				buffer.reds[i] = topCol.red;
				buffer.greens[i] = topCol.green;
				buffer.blues[i] = topCol.blue;
			} else {
				buffer.reds[i] = medCol.red + l * topColDiff.red;
				buffer.greens[i] = medCol.green + l * topColDiff.green;
				buffer.blues[i] = medCol.blue + l * topColDiff.blue;
			}
		}
		return buffer;
		
	}

}

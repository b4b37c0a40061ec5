package app.ui;

import app.graphics.Bitmap;
import app.imaging.Filter;
import app.imaging.PixelBuffer;

/**
 * Blends an image loaded from the given asset into the target.
 *
 * The asset's green channel times its alpha is the weight m of the target:
 * 1. alpha, red, blue = target * m + source * (1-m)
 * 2. green = target * m
 */

public class BlendFilter extends Filter {
	PixelBuffer source;
	final Theme theme;

	public BlendFilter(Theme theme, String asset) {
		this.theme = theme;
		// The asset is loaded once, when the filter is built.
		source = new PixelBuffer(new Bitmap(asset));
	}

	@Override
	public PixelBuffer apply(PixelBuffer target) {
		if(target.hasPixels() && source.hasPixels()) {
			// Only the overlap of both images is blended; the rest of target is untouched.
			int w = target.width < source.width ? target.width : source.width, h = target.height < source.height ? target.height : source.height;

			// Row starts are recomputed per row, since the buffers can differ in width.
			for(int i = 0, u1 = 0, v1 = 0; i < h; i++, u1 = source.width * i, v1 = target.width * i)
				for(int x = 0, u = u1, v = v1; x < w; x++, u++, v++) {
					// main:
					float mask = source.greens[u] * source.alphas[u];
					// m is source green times source alpha, e.g. 0.5 keeps half of target and
					// takes half of source.
					target.alphas[v] = target.alphas[v] * mask + source.alphas[u] * (1 - mask);
					target.reds[v] = target.reds[v] * mask + source.reds[u] * (1 - mask);
					// Green is only scaled, never mixed with source.
					target.greens[v] = target.greens[v] * mask;
					target.blues[v] = target.blues[v] * mask + source.blues[u] * (1 - mask);
				}

			return target;
		} else {
			// Empty target or source: returned unchanged.
			return target;
		}
	}
}

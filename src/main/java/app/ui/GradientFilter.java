/*
 * Recolors a buffer by treating each pixel's red value as a blend factor between two
 * theme-resolved colors, leaving alpha unchanged.
 */
package app.ui;

import app.imaging.ArgbColor;
import app.imaging.Filter;
import app.imaging.PixelBuffer;
import app.ui.base.ColorFilter;
import app.ui.base.FixedColor;

/**
 * Maps the red channel of each pixel onto a gradient between two colors.
 */

public class GradientFilter extends Filter {
	ColorFilter startColor, endColor;
	final Theme theme;

	public GradientFilter(Theme theme, int startColor, int endColor) {
		this.theme = theme;
		this.startColor = new FixedColor(startColor);
		this.endColor = new FixedColor(endColor);
	}

	public GradientFilter(Theme theme, ColorFilter startColor, ColorFilter endColor) {
		this.theme = theme;
		this.startColor = startColor;
		this.endColor = endColor;
	}

	@Override
	public PixelBuffer apply(PixelBuffer target) {
		if(target.hasPixels()) {
			ArgbColor lowColor = new ArgbColor(endColor.color(theme));
			// delta starts as the start color and has the end color subtracted channel by channel,
			// so scale 0 yields the end color and scale 1 yields the start color.
			ArgbColor delta = new ArgbColor(startColor.color(theme));
			delta.alpha -= lowColor.alpha;
			delta.red -= lowColor.red;
			delta.green -= lowColor.green;
			delta.blue -= lowColor.blue;

			for(int i = 0; i < target.alphas.length; i++) {
				// interpolate from endColor (red 0) to startColor (red 1):
				float scale = target.reds[i];
				// Red must be read into scale before this write overwrites it: red 0.25, low red
				// 0.2 and delta red 0.4 give 0.3.
				target.reds[i] = lowColor.red + scale * delta.red;
				target.greens[i] = lowColor.green + scale * delta.green;
				target.blues[i] = lowColor.blue + scale * delta.blue;
			}

			return target;
		} else {
			return target;
		}
	}
}

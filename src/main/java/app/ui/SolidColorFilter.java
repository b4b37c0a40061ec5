/*
 * Paints each visible pixel with one theme-resolved color while keeping its alpha; pixels with
 * alpha at or below 0.01 become fully transparent black.
 */
package app.ui;

import app.imaging.ArgbColor;
import app.imaging.Filter;
import app.imaging.PixelBuffer;
import app.ui.base.ColorFilter;
import app.ui.base.SecondaryAFilter;

public class SolidColorFilter extends Filter {
	ColorFilter color;
	final Theme theme;

	public SolidColorFilter(Theme theme) {
		this.theme = theme;
		color = new SecondaryAFilter();
	}

	public SolidColorFilter(Theme theme, ColorFilter color) {
		this.theme = theme;
		this.color = color;
	}

	@Override
	public PixelBuffer apply(PixelBuffer target) {
		// The color is resolved again on each apply, so a theme change takes effect on the next
		// call.
		ArgbColor color = new ArgbColor(this.color.color(theme));

		for(int i = 0; i < target.alphas.length; i++) {
			if(target.alphas[i] > 0.01) {
				target.reds[i] = color.red;
				target.greens[i] = color.green;
				target.blues[i] = color.blue;
			} else {
				target.alphas[i] = 0.0f;
				target.reds[i] = 0.0f;
				target.greens[i] = 0.0f;
				target.blues[i] = 0.0f;
			}
		}

		return target;
	}
}

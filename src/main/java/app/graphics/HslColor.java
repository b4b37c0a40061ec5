package app.graphics;

/**
 * An input color in the HSL (hue, saturation, lightness) space.
 */
public class HslColor {

	/** The hue, mapped to the [0..1] space. */
	public double hue;

	/** The saturation, prescaled in the [0..1] space. */
	public double saturation;

	/** The lightness, prescaled in the [0..1] space. */
	public double lightness;

	/** Creates a new empty HSL color. */
	public HslColor() {
		// Hue and saturation keep their default of 0, so an empty color is a mid gray.
		lightness = 0.5;
	}

	/**
	 * Creates a new HSL color from parameters.
	 * @hue: the color hue scaled in the [0..1] range
	 * @saturation: the color saturation scaled in the [0..1] range
	 * @lightness: the color lightness scaled in the [0..1] range
	 */
	public HslColor(double hue, double saturation, double lightness) {
		this.hue = hue;
		this.saturation = saturation;
		this.lightness = lightness;

		// Incoming values may be out of range. For example, a hue of 1.25 is wrapped to 0.25 and a
		// lightness of 1.4 is clipped to 1.
		clamp();
	}

	/** Clone copy constructor. */
	public HslColor(HslColor hsl) {
		hue = hsl.hue;
		saturation = hsl.saturation;
		lightness = hsl.lightness;

		clamp();
	}

	/**
	 * Creates a new HSL color mapped from the given color (see {@link #toRgb} for the inverse operation).
	 * @param rgb: the color to convert
	 */
	public HslColor(int rgb) {
		double r = ((rgb >> 16) & 255) / 255.0;
		double g = ((rgb >> 8) & 255) / 255.0;
		double b = (rgb & 255) / 255.0;

		// Records which channel holds the maximum. A tie between red and green picks green, and
		// blue wins only when strictly larger.
		int channel = 0;
		double max = r;

		if (r > g) {
			channel = 0;
			max = r;
		}
		else {
			channel = 1;
			max = g;
		}

		if (b > max) {
			channel = 2;
			max = b;
		}

		double min = r < g ? r : g;

		if (min > b)
			min = b;

		lightness = (max + min) / 2;
		// When delta is at most 0.003, hue and saturation are left at 0.
		double delta = max - min;

		// The hue and saturation stay undefined with a delta <= 0.003.
		if (delta > 0.003) {
			// The denominator depends on the lightness half. Pure red (1, 0, 0) gives lightness
			// 0.5 and saturation 1 / 1 = 1.
			saturation = (lightness > 0.5) ? delta / (2.0 - max - min) : delta / (max + min);

			double mul = 1.0 / (6.0 * delta);

			// Each channel owns a third of the hue circle. For (1, 0, 0.5), red leads with mul
			// 1/6, so the hue is -0.5/6 + 1 = 0.9167. The shift of 1 keeps red hues positive.
			switch (channel) {
			case 0:
				double shift = g < b ? 1 : 0;
				hue = (g - b) * mul + shift;
				break;

			case 1:
				hue = (b - r) * mul + 0.33333333;
				break;

			case 2:
				hue = (r - g) * mul + 0.66666667;
				break;
			}
		}
	}

	/** Keeps properties in their expected range. */
	private void clamp() {
		// Hue wraps instead of clipping, so -0.25 becomes 0.75. Exactly 0 and 1 are kept.
		hue = hue < 0 || hue > 1 ? hue - Math.floor(hue) : hue;
		saturation = saturation < 0 ? 0 : saturation > 1 ? 1 : saturation;
		lightness = lightness < 0 ? 0 : lightness > 1 ? 1 : lightness;
	}

	/** Converts the color to RGB format with a zero alpha channel. */
	public int toRgb() {
		// The alpha byte of the result is 0.
		return toRgb(0.0);
	}

	/**
	 * Converts the color to RGB format with preset opacity.
	 * @param opacity: the alpha channel setting in the range [0..1]
	 */
	public int toRgb(double opacity) {
		// The fields are public, so they are re-clamped before each conversion.
		clamp();

		double r, g, b;

		// Use a gray color when the saturation is close to 0.
		if (saturation < 0.003)
			r = g = b = lightness;
		else {
			// For lightness 0.5 and saturation 1, ratio1 is 1 and ratio2 is 0, giving fully
			// saturated channels.
			double ratio1 = lightness < 0.5 ? lightness * (1 + saturation) : lightness + saturation - lightness * saturation;
			double ratio2 = 2 * lightness - ratio1;

			r = hueToChannel(ratio2, ratio1, hue + 0.33333333);
			g = hueToChannel(ratio2, ratio1, hue);
			b = hueToChannel(ratio2, ratio1, hue - 0.33333333);
		}

		// Pack the colors.
		return ColorUtil.pack(opacity, r, g, b);
	}

	/** Extracts an RGB channel value from a base hue. */
	private double hueToChannel(double min, double max, double hue) {
		// A single wrap is enough because hue is in [0..1] and the offsets are plus or minus one
		// third.
		if (hue < 0)
			hue += 1.0;

		if (hue > 1)
			hue -= 1.0;

		// The channel rises over the first sixth, holds max until one half, falls until two
		// thirds, then stays at min.
		if (hue < 0.16666667)
			return min + (max - min) * 6.0 * hue;
		else if (hue < 0.5)
			return max;
		else if (hue < 0.66666667)
			return min + (max - min) * (0.66666667 - hue) * 6;
		else
			return min;
	}

}

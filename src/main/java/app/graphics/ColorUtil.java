package app.graphics;

/**
 * Provides utilities to work and compare colors.
 */
public class ColorUtil {

	/** The color contrast threshold between dark and bright. */
	public static double LIGHT_THRESHOLD = 0.5;

	/**
	 * Creates a packed 32-bit color from alpha, red, green and blue
	 * channels given in the [0..1] space.
	 */
	public static int pack(double a, double r, double g, double b) {
		// Values below 0.003 map to 0 and above 0.997 map to 255; the rest truncate, so 0.5 gives
		// 127. Out-of-range inputs clip the same way.
		int _a = a < 0.003 ? 0 : a > 0.997 ? 255 : (int) (255 * a);
		int _r = r < 0.003 ? 0 : r > 0.997 ? 255 : (int) (255 * r);
		int _g = g < 0.003 ? 0 : g > 0.997 ? 255 : (int) (255 * g);
		int _b = b < 0.003 ? 0 : b > 0.997 ? 255 : (int) (255 * b);

		// Packs as ARGB with alpha in the top byte. An alpha of 128 or more makes the int
		// negative.
		return (_a << 24) | (_r << 16) | (_g << 8) | _b;
	}

	/**
	 * Computes the approximate luma intensity for a given color.
	 * @param color: the color data as packed RGBA
	 * @return: the luma index in the [0, 1] space
	 */
	public static double luma(int color) {
		// The shift binds tighter than the mask, so the alpha byte is ignored.
		double r = (double) (color >> 16 & 0xFF);
		double g = (double) (color >> 8 & 0xFF);
		double b = (double) (color & 0xFF);

		// The weights sum to 1.0, so white gives 1.0 and black gives 0.
		return (r * 0.3 + g * 0.59 + b * 0.11) / 255.0;
	}

	/** Computes the weighted luminosity for a value. */
	public static double weightedLuma(double r, double g, double b) {
		// No division is applied, so the result uses the caller's channel scale.
		return r * 0.3 + g * 0.59 + b * 0.11;
	}

	/**
	 * Computes the saturation for a color.
	 * @param r: the red color channel in the [0..1] space
	 * @param g: the green color channel in the [0..1] space
	 * @param b: the blue color channel in the [0..1] space
	 * @return: the resulting color saturation in the [0..1] space.
	 */
	public static double saturation(double r, double g, double b) {
		double min = r < g ? r : g;
		min = min > b ? b : min;

		double max = r > g ? r : g;
		max = max < b ? b : max;

		double sum = max + min;

		// Sums under 0.01 return 0 to avoid dividing by nearly zero. For (1, 1, 0.5), the result
		// is 0.5 / 1.5 = 0.333.
		return sum < 0.01 ? 0 : (max - min) / sum;
	}

	/**
	 * Computes the saturation for a color.
	 * @param color: the color data as packed RGBA
	 * @return: the resulting color saturation in the [0..1] space.
	 */
	public static double saturationOf(int color) {
		double r = (double) (color >> 16 & 0xFF) / 255.0;
		double g = (double) (color >> 8 & 0xFF) / 255.0;
		double b = (double) (color & 0xFF) / 255.0;

		return saturation(r, g, b);
	}

	/**
	 * Computes a weighted RGB distance metric used
	 * to estimate how far two colors are in perception.
	 */
	public static double colorDistance(int c1, int c2) {
		// rm is the mean red scaled to about [0..1]. It shifts weight from blue to red as the
		// colors get redder; black against white gives sqrt(9) = 3.
		double rm = ((c1 >> 16 & 0xFF) + (c2 >> 16 & 0xFF)) / 512.0;
		double dr = ((c1 >> 16 & 0xFF) - (c2 >> 16 & 0xFF)) / 255.0;
		double dg = ((c1 >> 8 & 0xFF) - (c2 >> 8 & 0xFF)) / 255.0;
		double db = ((c1 & 0xFF) - (c2 & 0xFF)) / 255.0;

		return Math.sqrt((2 + rm) * dr * dr + 4 * dg * dg + (3 - rm) * db * db);
	}

	/**
	 * Retrieves the color contrast ratio between two
	 * color. Note that the ratio is an upper bound descriptor
	 * for contrast estimation.
	 * @return: the color ration in the [1..+] space
	 */
	public static double contrastRatio(int c1, int c2) {
		// The 0.05 offset keeps the divisor positive. Black against white gives 1.05 / 0.05 = 21.
		double l1 = luma(c1) + 0.05;
		double l2 = luma(c2) + 0.05;

		return l1 > l2 ? l1 / l2 : l2 / l1;
	}

	/** Tells if a color is considered dark. */
	public static boolean isDark(int color) {
		// Exactly one of isDark and isLight holds for any color. Both read the mutable public
		// threshold.
		return luma(color) < LIGHT_THRESHOLD;
	}

	/** Tells if a color is considered light. */
	public static boolean isLight(int color) {
		return luma(color) >= LIGHT_THRESHOLD;
	}

	/** Converts a color to gray scale using its luminosity, keeping its alpha channel. */
	public static int toGrayscale(int color) {
		// Luma is truncated. The alpha byte of the input is kept.
		int luma = (int) (255 * luma(color));
		return (color & 0xFF000000) | luma | luma << 8 | luma << 16;
	}

	/**
	 * Creates a color with only the alpha channel set
	 * from an argument in range [0..1] or [0..255].
	 * The operator will return 0 if the scaled alpha is below 1 or above 254.
	 * @param alpha: the alpha channel in the [0..1] or [0..255] interval
	 */
	public static int toAlpha(double alpha) {
		// Values up to 0.003 are not scaled. 0.5 becomes 127.5, truncated to 127, while 1.0
		// becomes 255, which exceeds 254 and yields 0.
		if (alpha > 0.003 && alpha <= 1) alpha *= 255.0;
		return alpha < 1 || alpha > 254 ? 0 : ((int) alpha) << 24;
	}

	/**
	 * Replaces the alpha channel of a color.
	 * @param alpha: the color channel in the [0..1] or [0..255] interval
	 */
	public static int withAlpha(int color, double alpha) {
		return (color & 0x00FFFFFF) | toAlpha(alpha);
	}

	/**
	 * Mixes a color with an alterating color.
	 * @param alter: the color to blend with the background
	 * @param ratio: the ratio of color blending from color to alter
	 * @return: the blend color value
	 */
	public static int blend(int color, int alter, double ratio) {
		// Alpha 0 is passed, so the alpha byte of the result is 0.
		return blendWithAlpha(color, alter, ratio, 0.0);
	}

	/**
	 * Blends a background color with a target color and specify the output alpha.
	 * @param color: the background color
	 * @param alter: the color to blend with the background
	 * @param ratio: the lerp amount to apply
	 * @param alpha: the channel value for the output color in the [0..1] space
	 * @return: the blend color value
	 */
	public static int blendWithAlpha(int color, int alter, double ratio, double alpha) {
		// Near-zero and near-one ratios return one input unchanged except for the alpha byte.
		if (ratio < 0.004)
			return toAlpha(alpha) | (color & 0x00FFFFFF);
		if (ratio > 0.996)
			return toAlpha(alpha) | (alter & 0x00FFFFFF);

		// Fixed-point weights out of 256. A ratio of 0.25 gives rm 64 and im 192.
		int rm = ratio <= 0 ? 0 : ratio >= 1 ? 256 : (int) Math.round(ratio * 256);
		int im = 256 - rm;

		int _a = toAlpha(alpha);
		// The shift by 8 divides by 256. The largest sum, 255 * 256, shifts back to 255, so
		// nothing spills into the next byte.
		int _r = (((color >> 16 & 0xFF) * im + (alter >> 16 & 0xFF) * rm) >> 8);
		int _g = (((color >> 8 & 0xFF) * im + (alter >> 8 & 0xFF) * rm) >> 8);
		int _b = (((color & 0xFF) * im + (alter & 0xFF) * rm) >> 8);

		return _a | (_r << 16) | (_g << 8) | _b;
	}

	/** Adjusts the brightness of the color channels by a given amount. */
	public static int brighten(int color, int value) {
		int result = 0;

		// i takes the values 0, 8 and 16, covering blue, green and red. Each channel is clamped
		// separately, so there is no carry, and alpha is kept.
		for (int i = 0; i < 24; i += 8) {
			int val = (color >> i) & 0xFF;

			val += value;
			val = val < 0 ? 0 : val;
			val = val > 255 ? 255 : val;

			result |= val << i;
		}

		return (color & 0xFF000000) | result;
	}

}

package app.imaging;

/**
 * A filter that reduces the saturation of an image and scales the result by a gain factor.
 *
 * A saturation value of 0 turns all colors into gray of the same intensity.  A value of 1 leaves colors unchanged.
 * The saturation is clamped to the range 0..1.
 */
public class DesaturateFilter extends Filter
{
	float saturation;
	float inverseSaturation;
	float gain;

	public DesaturateFilter(double saturation) {
		this(saturation, 1.0);
	}

	public DesaturateFilter(double saturation, double gain)
	{
		this.saturation = clamp01(saturation);
		this.gain = clamp01(gain);
		this.gain = (float) gain;
		this.inverseSaturation = 1.0f - this.saturation;
	}

	private float clamp01(double value) {
		return (float) (value < 0.0 ? 0.0 : value > 1.0 ? 1.0 : value);
	}


	/**
	 * Returns the buffer with its saturation reduced by this filter.
	 */
	@Override
	public PixelBuffer apply(PixelBuffer pxls)
	{
		if (pxls.hasPixels())
		{
			for (int i=0; i < pxls.alphas.length; i++)
			{
				// Luma weights sum to 1.0, so saturation 0 gives equal channels. Example
				// saturation 0.25: each channel becomes 0.25 of itself plus 0.75 of luma, times
				// gain.
				final float intensity = inverseSaturation * (pxls.reds[i] * 0.301f + pxls.greens[i] * 0.592f + pxls.blues[i] * 0.107f);
				pxls.reds[i] = (pxls.reds[i] * saturation + intensity) * gain;
				pxls.greens[i] = (pxls.greens[i] * saturation + intensity) * gain;
				pxls.blues[i] = (pxls.blues[i] * saturation + intensity) * gain;
			}
			// Later filters that check grayscale, such as ConvolutionFilter and DitherFilter, then
			// process reds only and copy them into greens and blues.
			pxls.grayscale = pxls.grayscale || saturation == 0.0f;
		}
		return pxls;
	}
}

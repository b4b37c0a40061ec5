package app.imaging;

public class DitherFilter extends Filter
{
	static final float EPS_LOW = 0.000976F; // values below are clamped to 0, also the dither offset
	static final float EPS_HIGH = 0.999024F; // values above are clamped to 1

	private float ditherChannel(float val, final int parity)
	{
		if (val < EPS_LOW) {
			return 0;
		}

		if (val > EPS_HIGH) {
			return 1;
		}

		// The offset is about a quarter of a 1/256 step. Values in the middle half of a step are
		// nudged up or down so neighbours quantize differently; 0.502 (delta 0.51) is nudged, 0.5
		// is not.
		final double scaledVal = val * 256;
		final double delta = scaledVal - Math.floor(scaledVal);
		if (delta < 0.25  ||  delta > 0.75) {
			return val;
		}

		return (parity == 0  ?  val + EPS_LOW  :  val - EPS_LOW);
	}


	/**
	 * Returns the buffer with ordered dithering applied.
	 */
	@Override
	public PixelBuffer apply(PixelBuffer pxls)
	{
		if (pxls.hasPixels())
		{
			int pixLeft = 0, parity = 0;
			for (int rowCount = 0, i = pxls.alphas.length-1; i >= 0; i--)
			{
				if (pixLeft > 0)
				{
					pixLeft--;
					parity = parity ^ 1;
				}
				else
				{
					pixLeft = pxls.width-1;
					// Parity flips at each pixel and alternates at each row start, giving a
					// checkerboard; rows are walked from the last pixel backward.
					parity = rowCount & 1; // start of a new row, so the starting parity alternates per row
					rowCount++;
				}

				pxls.reds[i] = ditherChannel(pxls.reds[i], parity);
				if (pxls.grayscale)
				{
					pxls.greens[i] = pxls.reds[i];
					pxls.blues[i] = pxls.reds[i];
				}
				else
				{
					pxls.greens[i] = ditherChannel(pxls.greens[i], parity);
					pxls.blues[i] = ditherChannel(pxls.blues[i], parity);
				}
			}
		}
		return pxls;
	}
}

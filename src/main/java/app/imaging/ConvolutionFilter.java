package app.imaging;

public class ConvolutionFilter extends Filter
{
	static final float[] IDENTITY_KERNEL = new float[] { 0, 0, 0, 0, 1, 0, 0, 0, 0 };

	float strength;
	float[] kernel;
	boolean lumaOnly;


	public ConvolutionFilter(float strength, float... kernelMatrix)
	{
		// Only 3x3 kernels are accepted; any other length falls back to the identity kernel. The
		// array is copied, so later changes by the caller have no effect.
		if (kernelMatrix.length == 9)
		{
			kernel = new float[kernelMatrix.length];
			for (int i=0; i < kernelMatrix.length; i++)
			{
				kernel[i] = kernelMatrix[i];
			}
		}
		else {
			kernel = IDENTITY_KERNEL;
		}

		this.strength = strength;
		this.lumaOnly = false;
	}

	/**
	 * Limits filter to the intensity component when true.
	 */
	public ConvolutionFilter setLumaOnly()
	{
		lumaOnly = true;
		return this;
	}

	/**
	 * Applies the convolution filter to the given buffer in place and returns it.
	 */
	@Override
	public PixelBuffer apply(PixelBuffer pxls)
	{
		if (pxls.hasPixels())
		{
			if (lumaOnly  ||  pxls.grayscale)
			{
				// if we're only managing intensity (grayscale image or lumaOnly flag set) turn reds into
				// grayscale intensity, convolve them, and distribute back among color channels.
				if (!pxls.grayscale)
				{
					for (int i=0; i < pxls.alphas.length; i++) {
						// Weights sum to 1.0, so gray inputs keep their value.
						pxls.reds[i] = (pxls.reds[i] * 0.301f + pxls.greens[i] * 0.592f + pxls.blues[i] * 0.107f);
					}
				}

				pxls.reds = convolve(strength, kernel, pxls.reds, pxls.width, pxls.height);

				for (int i=0; i < pxls.alphas.length; i++)
				{
					pxls.greens[i] = pxls.reds[i];
					pxls.blues[i] = pxls.reds[i];
				}
			}
			else
			{
				pxls.reds = convolve(strength, kernel, pxls.reds, pxls.width, pxls.height);
				pxls.greens = convolve(strength, kernel, pxls.greens, pxls.width, pxls.height);
				pxls.blues = convolve(strength, kernel, pxls.blues, pxls.width, pxls.height);
			}
		}
		return pxls;
	}

	static float[] convolve(float strength, float[] kernel, float[] source, int width, int height)
	{
		if (kernel.length != 9) {
			return source;
		}

		// Index offsets of the 3x3 neighbourhood in row-major order, matching the kernel layout.
		final int[] kernelOrder = new int[] {
				-1-width, -width, -width+1,
				    - 1,     0,        +1,
				-1+width,  width,  width+1
		};

		// scale results down by 1/strength if strength is > 1
		strength = (strength <= 1  ?  1 : 1 / strength);

		// Example: strength 9 with an all-ones kernel gives the plain 3x3 average; strength at or
		// below 1 leaves sums unscaled.
		float[] newArray = new float[source.length];
		// Only interior pixels are convolved here; the outer ring is filled afterwards.
		for (int y=height-2, x, p, q, r; y > 0; y--)
		{
			p = y*width + 1; // index of the first interior pixel of row y
			for (x=width-2; x > 0; x--, p++)
			{
				float valueSum = 0;
				for (q=0, r=p; q < 9; q++) {
					valueSum += source[r + kernelOrder[q]] * kernel[q];
				}
				newArray[p] = valueSum*strength;
			}
		}

		// now handle edge/corner pixels
		for (int i=0, j=width-1, r=height-1; r >= 0; r--)
		{
			// Edge columns copy their inner neighbour first, so the row pass below fills the
			// corners from the diagonal interior pixel.
			newArray[i] = newArray[i + 1];
			newArray[j] = newArray[j - 1];
			i += width;
			j += width;
		}
		for (int i=0, j=width*(height - 1), r=width-1; r >= 0; r--)
		{
			newArray[i] = newArray[i + width];
			newArray[j] = newArray[j - width];
			i++;
			j++;
		}

		return newArray;
	}
}

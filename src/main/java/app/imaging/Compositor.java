package app.imaging;

import app.graphics.Bitmap;

/**
 * Simple compositor that applies a filter to each of two layers and blends them using a mask.
 * @see Mask
 * @see Filter
 */
public class Compositor
{
	Filter first;
	Filter second;
	Mask mask;

	public Compositor(Filter firstFilter, Filter secondFilter, Mask mask)
	{
		this.first = firstFilter;
		this.second = secondFilter;
		this.mask = mask;
	}

	/**
	 * Returns a bitmap containing the composite image resulting from the blending of the first
	 * layer over the second as defined by this Compositor instance.
	 */
	public Bitmap blend(Bitmap back, Bitmap front) {
		return blend(new PixelBuffer(back), new PixelBuffer(front)).toBitmap();
	}

	/**
	 * Returns a pixel buffer containing the composite image resulting from the blending of the first
	 * layer over the second as defined by this Compositor instance.
	 */
	public PixelBuffer blend(PixelBuffer backBuffer, PixelBuffer frontBuffer)
	{
		// Filters such as ConvolutionFilter change and return the buffer they are given, so both
		// inputs may be altered by blending.
		PixelBuffer backFx = first.apply(backBuffer);
		// The front filter only runs when the back layer has pixels.
		if (backFx.hasPixels())
		{
			PixelBuffer frontFx = second.apply(frontBuffer);
			if (frontFx.hasPixels()  &&  backFx.width == frontFx.width  &&  backFx.height == frontFx.height)
			{
				PixelBuffer composite = new PixelBuffer(backFx.width, backFx.height);
				// A mask value of 1 takes the back layer and 0 the front; 0.25 gives 25% back and
				// 75% front.
				float[] opacities = mask.compute(backFx.width, backFx.height);
				for (int i=0; i < composite.alphas.length; i++)
				{
					composite.alphas[i] = (backFx.alphas[i] * opacities[i] + frontFx.alphas[i] * (1 - opacities[i]));
					composite.reds[i] = (backFx.reds[i] * opacities[i] + frontFx.reds[i] * (1 - opacities[i]));
					composite.greens[i] = (backFx.greens[i] * opacities[i] + frontFx.greens[i] * (1 - opacities[i]));
					composite.blues[i] = (backFx.blues[i] * opacities[i] + frontFx.blues[i] * (1 - opacities[i]));
				}
				return composite;
			}
		}
		return backFx; // return first layer if a layer is invalid, or if image sizes do not match
	}
}

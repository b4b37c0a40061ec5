package app.imaging;

/**
 * Base class for mask definitions.
 *
 * A mask defines a pixel-by-pixel set of coefficients that are used by {@link Compositor} to define how pixels from
 * different image manipulations will be used to construct the final image.  A mask can be visualized as an indexed
 * array of floating point values between 0 and 1, where each value will correspond to the weight given to pixels of
 * a certain index in the first image during a blend operation.
 */
public abstract class Mask
{
	/**
	 * Returns a floating point array of mask values over an area of width and height given.
	 */
	protected abstract float[] compute(int width, int height);
}

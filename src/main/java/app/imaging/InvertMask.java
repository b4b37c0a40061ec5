package app.imaging;

public class InvertMask extends Mask
{
	private Mask mask;

	/**
	 * Creates a new InvertMask that inverts the values of the given mask.
	 */
	public InvertMask(Mask mask) {
		this.mask = mask;
	}

	/**
	 * Returns a floating point array of mask values over an area of width and height given.
	 */
	@Override
	protected float[] compute(int width, int height)
	{
		// Flips the inner mask's array in place; values in 0..1 stay in 0..1.
		float[] opacities = mask.compute(width, height);
		for (int i=opacities.length-1; i >= 0; i--)
		{
			opacities[i] = 1 - opacities[i];
		}
		return opacities;
	}
}

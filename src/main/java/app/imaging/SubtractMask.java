package app.imaging;

public class SubtractMask extends Mask
{
	private Mask mask1;
	private Mask mask2;

	public SubtractMask(Mask mask1, Mask mask2)
	{
		this.mask1 = mask1;
		this.mask2 = mask2;
	}


	/**
	 * Returns the first mask limited to where the second mask is not set, for two Masks of the same size
	 */
	@Override
	protected float[] compute(int width, int height)
	{
		float[] opacities1 = mask1.compute(width, height);
		float[] opacities2 = mask2.compute(width, height);
		for (int i=opacities1.length-1; i >= 0; i--)
		{
			// Caps the first mask at the inverse of the second: 0.8 against 0.5 gives 0.5, and a
			// full second mask gives 0.
			float values2 = 1 - opacities2[i];
			if (opacities1[i] > values2)
			{
				opacities1[i] = values2;
			}
		}
		return opacities1;
	}
}

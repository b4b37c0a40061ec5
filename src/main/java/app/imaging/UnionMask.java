package app.imaging;

public class UnionMask extends Mask
{
	private Mask mask1;
	private Mask mask2;

	public UnionMask(Mask mask1, Mask mask2)
	{
		this.mask1 = mask1;
		this.mask2 = mask2;
	}


	/**
	 * Returns the per-pixel maximum of two Masks of the same size
	 */
	@Override
	protected float[] compute(int width, int height)
	{
		float[] opacities1 = mask1.compute(width, height);
		float[] opacities2 = mask2.compute(width, height);
		for (int i=opacities1.length-1; i >= 0; i--)
		{
			// Per-pixel maximum, written into the first mask's array.
			if (opacities1[i] < opacities2[i])
			{
				opacities1[i] = opacities2[i];
			}
		}
		return opacities1;
	}
}

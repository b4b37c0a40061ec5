package app.imaging;

public class CircleMask extends Mask
{
	private int x;
	private int y;
	private int radius;
	private int innerSqr;
	private int outerSqr;

	public CircleMask(int centerX, int centerY, int radius)
	{
		this.x = centerX;
		this.y = centerY;
		this.radius = radius;
		this.innerSqr = (radius * radius);
		// This is (radius+1) squared. Example radius 4: inner 16, outer 25.
		this.outerSqr = (innerSqr + radius*2 + 1);
	}


	/**
	 * Returns a floating point array of values defining the mask over an area of width and height given.
	 */
	@Override
	protected float[] compute(int width, int height)
	{
		float[] mask = new float[width * height];
		for (int e=0; e < width; e++)
		{
			for (int g=0; g < height; g++)
			{
				final int aDiff = x - e, bDiff = y - g;
				final int dist = aDiff*aDiff + bDiff*bDiff;
				// Between the two, the value falls from about 1 at the radius to 0 at radius+1;
				// squared distance 20 with radius 4 gives 0.53.
				mask[e + g*width] = (dist > outerSqr  ?  0 // outside circle's outer rim, so contribute nothing
						: dist < innerSqr  ?  1 // inside the center of the circle, so contribute everything
						: (float) (radius + 1 - Math.sqrt(dist))); // otherwise, return floating value
			}
		}
		return mask;
	}
}

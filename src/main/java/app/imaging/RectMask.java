package app.imaging;

import app.graphics.BoundingBox;

/**
 * Mask that is fully opaque inside a rectangular area (bounds inclusive) and transparent outside of it.
 */
public class RectMask extends Mask
{
	private int left;
	private int top;
	private int right;
	private int bottom;

	/**
	 * Creates a new RectMask defined by two opposite corners.
	 */
	public RectMask(int x, int y, int x2, int y2)
	{
		// Corners may be given in either order.
		if (x < x2)
		{
			this.left = x;
			this.right = x2;
		}
		else
		{
			this.left = x2;
			this.right = x;
		}

		if (y < y2)
		{
			this.top = y;
			this.bottom = y2;
		}
		else
		{
			this.top = y2;
			this.bottom = y;
		}
	}

	public RectMask(BoundingBox bounds)
	{
		if (!bounds.hasPositiveSize()) {
			bounds = bounds.normalized();
		}

		// Coordinates are truncated to ints.
		left = (int) bounds.getMinX();
		right = (int) bounds.getMaxX();
		top = (int) bounds.getMinY();
		bottom = (int) bounds.getMaxY();
	}

	/**
	 * Returns a floating point array of mask values over an area of width and height given.
	 */
	@Override
	protected float[] compute(int width, int height)
	{
		final float[] mask = new float[width * height];
		for (int x=0; x < width; x++)
		{
			for (int y=0; y < height; y++)
			{
				// Both edges are inclusive, so RectMask(0,0,0,0) covers one pixel; parts outside
				// the image are never reached.
				mask[x + y*width] = (x >= left  &&  x <= right  &&  y >= top  &&  y <= bottom  ?  1 : 0);
			}
		}
		return mask;
	}
}

package app.imaging;

import app.graphics.ColorUtil;

/**
 * Region representing a cluster of color values within a bitmap.
 */
public class Cluster
{
	/**
	 * Inclusive bounds of the box, packed as 0x00RRGGBB.
	 */
	int minColor;
	int maxColor;
	int rgb;
	int totalCount;
	/**
	 * count is the pixels of this cluster; totalCount is every pixel that passed the alpha test.
	 */
	int count;
	int mergeCount = 1;
	double red;
	double green;
	double blue;

	double share;
	double luma;
	double saturation;

	/**
	 * Empty constructor for creating new Cluster instances from existing ones.
	 */
	Cluster()
	{}

	/**
	 * Creates a cluster from the pixels marked with the given group ID.
	 *
	 * @param totalCount total number of valid pixels in the image
	 */
	Cluster(int[] pxls, short[] clust, int totalCount, int count, int groupID, int minColor, int maxColor)
	{
		this.minColor = minColor;
		this.maxColor = maxColor;
		this.count = count;
		this.totalCount = totalCount;

		// Determine the average value for each color component of this set of pixels
		double r = 0, g = 0, b = 0;
		for (int i=pxls.length-1; i >= 0; i--)
		{
			if (clust[i] != groupID) {
				continue;
			}

			int color = pxls[i];
			r += (color >> 16 & 0x000000FF);
			g += (color >> 8 & 0x000000FF);
			b += (color & 0x000000FF);
		}
		// count must be above zero, which splitBox ensures; otherwise the averages would be NaN.
		r = r / count;
		g = g / count;
		b = b / count;
		// Averages are truncated before packing, so 127.9 becomes 127.
		this.rgb = (int) r << 16 | (int) g << 8 | (int) b;

		// components are stored normalized to the range 0..1
		this.red = r /= 255;
		this.green = g /= 255;
		this.blue = b /= 255;
		luma = r*0.3 + g*0.59 + b*0.11;
		saturation = ColorUtil.saturation(r, g, b);
		share = (double) count / totalCount;
	}

	public int getMinColor()
	{
		return minColor;
	}

	public int getMaxColor()
	{
		return maxColor;
	}

	public int getRgb()
	{
		return rgb;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getCount() {
		return count;
	}

	public int getMergeCount() {
		return mergeCount;
	}

	public double getRed() {
		return red;
	}

	public double getGreen() {
		return green;
	}

	public double getBlue()
	{
		return blue;
	}

	public double getShare()
	{
		return share;
	}

	public double getLuma()
	{
		return luma;
	}

	public double getSaturation()
	{
		return saturation;
	}

	/**
	 * Components are compared in place without shifting, since both sides use the same mask.
	 * Bounds are inclusive.
	 */
	public boolean contains(int rgb)
	{
		int red   = rgb & 0x00FF0000;
		int green = rgb & 0x0000FF00;
		int blue  = rgb & 0x000000FF;
		if (((minColor & 0x00FF0000) > red  ||  (maxColor  & 0x00FF0000) < red)) {
			return false;
		}
		if (((minColor & 0x0000FF00) > green  ||  (maxColor  & 0x0000FF00) < green)) {
			return false;
		}
		if (((minColor & 0x000000FF) > blue  ||  (maxColor  & 0x000000FF) < blue)) {
			return false;
		}
		return true;
	}

}

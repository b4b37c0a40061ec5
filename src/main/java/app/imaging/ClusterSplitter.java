package app.imaging;

import app.graphics.Bitmap;
import app.graphics.ColorUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClusterSplitter
{

	/**
	 * Uses an alpha threshold of 0.5, so pixels below about half opacity are left out of every
	 * cluster.
	 */
	public static List clusterPixels(Bitmap bmap, int maxClusters)
	{
		return clusterPixels(bmap, maxClusters, 0.5);
	}

	/**
	 * Divides the pixels of the given image into color clusters using a modified "median cut" algorithm.
	 * Returns an empty list if no clusters could be generated.
	 */
	public static List clusterPixels(Bitmap bmap, int maxClusters, double alphaMin)
	{
		// The clamped value is passed on as the split depth, not a cluster count: each level
		// halves every box, so up to 2^maxClusters clusters can come back, 8 to 4096.
		maxClusters = (maxClusters < 3  ?  3 : maxClusters > 12  ?  12 : maxClusters);
		alphaMin = (alphaMin < 0  ?  0 : alphaMin > 1  ?  1 : alphaMin);
		
		// Example: alphaMin 0.5 gives 127, so a pixel with alpha 126 is skipped.
		int alphaMinInt = (int) (alphaMin*255);

		ArrayList clusterList = new ArrayList();
		if (bmap.isValid())
		{
			int[] pixels = bmap.getPixels();
			short[] groups = new short[pixels.length];
			int count = 0; // number of valid pixels
			for (int i=pixels.length-1; i >= 0; i--)
			{
				// Skipped pixels keep group 0, which no split ever targets because every group ID
				// has bit 0 set.
				if ((pixels[i] >> 24 & 0xFF) < alphaMinInt) {
					continue;
				}
				groups[i] = (short) 0x0001; // mark as part of the initial group
				count++;
			}

			// Starts on component 1 (green, bits 8..15), with the box spanning the whole RGB cube.
			splitBox(clusterList, pixels, groups, count, count, 0x0001, 0x00000000, 0x00FFFFFF, 1, 0, maxClusters);
		}
		return clusterList;
	}


	/**
	 * Splits the pixels of groupID at the average of one component, then recurses on both halves
	 * with the box narrowed on that component. Leaves add a Cluster; empty halves add nothing.
	 */
	private static void splitBox(ArrayList list, int[] pixels, short clust[], int totalCount, int count,
                                 int groupID, int minColor, int maxColor, int nextComponent, int depth,
                                 int maxDepth)
	{
		// If we've reached the maximum depth or run out of pixels in this group, terminate
		if (count <= 0  ||  maxDepth <= depth) 
		{
			if (totalCount > 0  &&  count > 0) {
				list.add(new Cluster(pixels, clust, totalCount, count, groupID, minColor, maxColor));
			}
			return;
		}

		// Each depth sets its own bit, 0x0002 at depth 0 and 0x0004 at depth 1, so the low child
		// never collides with the high child, which keeps groupID, or with any other branch. Depth
		// stays below 12, so the bits fit in a short.
		short lowGroupID = (short) (groupID | (0x0002 << depth));
		int componentShift = nextComponent << 3; // this is to make simple bitmasking for each component easier
		int componentMask = 0x000000FF << componentShift;

		// first determine the average of the current color component
		int sum = 0, avg;
		for (int i=pixels.length-1; i >= 0; i--)
		{
			if (clust[i] == groupID) {
				sum += (pixels[i] >> componentShift) & 0x000000FF;
			}
		}
		// Integer average, rounded down. The smallest value is always at or below it, so lowCount
		// is at least 1.
		avg = sum / count;

		// Now move all pixels of our current set that are less than or equal to our current average for this component into the lower group
		int lowCount = 0;
		for (int i=pixels.length-1; i >= 0; i--)
		{
			if (clust[i] != groupID) {
				continue;
			}
			if (((pixels[i] >> componentShift) & 0x000000FF) <= avg)
			{
				clust[i] = lowGroupID;
				lowCount++;
			}
		}

		// Update index of next color component so the next "split" targets a different component, and increase depth.
		nextComponent = nextComponent + 1;
		// Components cycle green, red, blue.
		if (nextComponent > 2) {
			nextComponent = 0;
		}
		depth = depth + 1;
		
		// Now recurse on each subset of pixels below and above our current average value for the component
		splitBox(list, pixels, clust,
				totalCount, lowCount, lowGroupID,
				minColor, maxColor & ~componentMask | (avg << componentShift),
				nextComponent, depth, maxDepth);

		// Pixels still marked groupID are exactly those above avg. If all shared one value this
		// half is empty and ends without a cluster. Example: avg 100 gives the low box a max of
		// 100 and this box a min of 101 for that component.
		splitBox(list, pixels, clust,
				totalCount, count-lowCount, groupID,
				minColor & ~componentMask | ((avg+1) << componentShift), maxColor,
				nextComponent, depth, maxDepth);
	}

	/**
	 * Returns null for an empty list.
	 */
	public static Cluster largestCluster(List clusterList) {
		return largestCluster(clusterList, null);
	}

	public static Cluster largestCluster(List clusterList, ClusterFilter filter)
	{
		Cluster largest = null;

		Iterator it = clusterList.iterator();
		while (it.hasNext())
		{
			Cluster curr = (Cluster) it.next();
			// Ties keep the earlier cluster; the filter is only asked about clusters larger than
			// the current pick.
			if (largest != null  &&  (largest.getCount() >= curr.getCount())) {
				continue;
			}

			if (filter == null  ||  filter.accept(curr)) {
				largest = curr;
			}
		}
		return largest;
	}

	/**
	 * Finds the largest cluster that is outside a sphere centered on the given cluster color.
	 */
	public static Cluster farthestCluster(List clusterList, Cluster inner, double radius)
	{
		return farthestCluster(clusterList, inner, radius, null);
	}

	/**
	 * Finds the largest cluster that is outside a sphere centered on the given cluster color.
	 */
	public static Cluster farthestCluster(List clusterList, Cluster inner, double radius, ClusterFilter filter)
	{
		if (inner == null) {
			return largestCluster(clusterList, filter);
		}

		Cluster outer = null;
		// Radius is in normalized 0..1 units; a radius of 0.2 is compared as 0.04.
		radius = radius * radius; // distances are compared squared, so avoid lots of sqrt() operations

		Iterator it = clusterList.iterator();
		while (it.hasNext())
		{
			Cluster curr = (Cluster) it.next();
			// The result is the largest cluster beyond the radius, not the most distant one, and
			// null if none qualifies.
			if (outer == null  ||  outer.getCount() < curr.getCount())
			{
				if (curr.getCount() <= 0) {
					continue;
				}

				if (filter != null  &&  !filter.accept(curr)) {
					continue;
				}

				double dRed = curr.getRed() - inner.getRed();
				double dGreen = curr.getGreen() - inner.getGreen();
				double dBlue = curr.getBlue() - inner.getBlue();
				if ((dRed*dRed + dGreen*dGreen + dBlue*dBlue) > radius) {
					outer = curr;
				}
			}
		}
		return outer;
	}


	/**
	 * Creates and returns a new cluster by merging clusters whose colors are similar to the largest cluster, with
	 * weight proportional to how close their color is to the color of the largest cluster.
	 */
	public static Cluster mergeLargest(List clusterList, double radius) {
		return mergeNeighbors(clusterList, largestCluster(clusterList), radius);
	}

	/**
	 * Creates and returns a new cluster by merging clusters whose colors are similar to the largest cluster, with
	 * weight proportional to how close their color is to the color of the largest cluster.
	 */
	public static Cluster mergeLargest(List clusterList, double radius, ClusterFilter filter) {
		return mergeNeighbors(clusterList, largestCluster(clusterList, filter), radius);
	}

	/**
	 * Creates and returns a new cluster by merging clusters whose colors are similar to the given cluster, with
	 * weight proportional to how close their color is to the color of the central cluster.
	 */
	public static Cluster mergeNeighbors(List clusterList, Cluster currNode, double radius)
	{
		// Returns null when there is no center cluster.
		if (currNode == null  ||  currNode.getTotalCount() < 1) {
			return null;
		}

		double radiusSqr = radius * radius;
		double red    = currNode.getRed() * currNode.getCount();
		double green  = currNode.getGreen() * currNode.getCount();
		double blue   = currNode.getBlue() * currNode.getCount();
		double count  = currNode.getCount();
		// minColor holds only the red byte here; it is combined with the other two bytes at the
		// end.
		int minColor  = currNode.getMinColor() & 0x00FF0000;
		int maxColor  = currNode.getMaxColor() & 0x00FF0000;
		int minGreen  = currNode.getMinColor() & 0x0000FF00;
		int maxGreen  = currNode.getMaxColor() & 0x0000FF00;
		int minBlue   = currNode.getMinColor() & 0x000000FF;
		int maxBlue   = currNode.getMaxColor() & 0x000000FF;

		int mergeCount = 1;
		Iterator it = clusterList.iterator();
		while (it.hasNext())
		{
			Cluster curr = (Cluster) it.next();
			if (curr == currNode || curr.getCount() <= 0) {
				continue;
			}

			double dRed   = curr.getRed() - currNode.getRed();
			double dGreen = curr.getGreen() - currNode.getGreen();
			double dBlue  = curr.getBlue() - currNode.getBlue();
			double distSqr = (dRed*dRed + dGreen*dGreen + dBlue*dBlue);
			if (distSqr <= radiusSqr)
			{
				// Weight falls linearly from the full count at distance 0 to nothing at the
				// radius. Example: radius 0.2, distance 0.05, count 400 gives weight 300.
				double weight = curr.getCount() * (radius - Math.sqrt(distSqr)) / radius;
				red += curr.getRed() * weight;
				green += curr.getGreen() * weight;
				blue += curr.getBlue() * weight;
				count += weight;
				// A cluster at exactly the radius adds weight 0 but still counts here and widens
				// the bounds.
				mergeCount++;

				final int cMinColor  = curr.getMinColor() & 0x00FF0000;
				final int cMaxColor  = curr.getMaxColor() & 0x00FF0000;
				final int cMinGreen  = curr.getMinColor() & 0x0000FF00;
				final int cMaxGreen  = curr.getMaxColor() & 0x0000FF00;
				final int cMinBlue   = curr.getMinColor() & 0x000000FF;
				final int cMaxBlue   = curr.getMaxColor() & 0x000000FF;

				if (minColor > cMinColor) {
					minColor = cMinColor;
				}
				if (maxColor < cMaxColor) {
					maxColor = cMaxColor;
				}
				if (minGreen > cMinGreen) {
					minGreen = cMinGreen;
				}
				if (maxGreen < cMaxGreen) {
					maxGreen = cMaxGreen;
				}
				if (minBlue > cMinBlue) {
					minBlue = cMinBlue;
				}
				if (maxBlue < cMaxBlue) {
					maxBlue = cMaxBlue;
				}
			}
		}

		red = red / count;
		green = green / count;
		blue = blue / count;
		Cluster mergedCluster = new Cluster();
		mergedCluster.mergeCount = mergeCount;
		mergedCluster.totalCount = currNode.totalCount;
		mergedCluster.red = red;
		mergedCluster.green = green;
		mergedCluster.blue = blue;
		// The weighted count is truncated, so it can be below the pixels of all merged clusters.
		mergedCluster.count = (int) count;
		// Components are 0..1 here, so they are scaled back to 0..255 before packing.
		mergedCluster.rgb = ((int)(red*255) << 16 | (int)(green*255) << 8 | (int)(blue*255));
		mergedCluster.minColor = minColor | minGreen | minBlue;
		mergedCluster.maxColor = maxColor | maxGreen | maxBlue;
		mergedCluster.share = count / currNode.getTotalCount();
		mergedCluster.luma = red*0.3 + green*0.59 + blue*0.11;
		mergedCluster.saturation = ColorUtil.saturation(red, green, blue);
		return mergedCluster;
	}

	/**
	 * Returns null for an empty list; ties keep the earlier cluster.
	 */
	public static Cluster smallestCluster(List clusterList)
	{
		Cluster smallest = null;

		Iterator it = clusterList.iterator();
		while (it.hasNext())
		{
			Cluster curr = (Cluster) it.next();
			if (smallest == null  ||  smallest.getCount() > curr.getCount()) {
				smallest = curr;
			}
		}
		return smallest;
	}

	public static Cluster nearestCluster(List clusterList, Cluster target)
	{
		if (target == null) {
			return null;
		}

		Cluster closest = null;
		// Squared distance in the unit RGB cube is at most 1+1+1.
		double closestDist = 3; // set to our farthest possible distance

		Iterator it = clusterList.iterator();
		while (it.hasNext())
		{
			Cluster curr = (Cluster) it.next();
			// The target is excluded by identity only; an equal cluster can still be returned.
			if (curr == target) {
				continue;
			}

			double dRed   = curr.getRed() - target.getRed();
			double dGreen = curr.getGreen() - target.getGreen();
			double dBlue  = curr.getBlue() - target.getBlue();
			double distSqr = (dRed*dRed + dGreen*dGreen + dBlue*dBlue);
			// With >=, ties go to the later cluster.
			if (closestDist >= distSqr)
			{
				closest = curr;
				closestDist = distSqr;
			}
		}
		return closest;
	}
}

/*
 * Predicate that ClusterSplitter's search methods use to accept or skip clusters.
 */
package app.imaging;

public interface ClusterFilter
{
	boolean accept(Cluster cluster);
}

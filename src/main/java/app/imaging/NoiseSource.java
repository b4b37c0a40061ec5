package app.imaging;

/**
 * Each call to next() consumes one value. CellPoints draws three values per point.
 */
public abstract class NoiseSource {
	public abstract void seed(int seed);
	/**
	* Returns the next noise value, from 0 to 1.
	*/
	public abstract double next();
}

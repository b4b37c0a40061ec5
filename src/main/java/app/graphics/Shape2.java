package app.graphics;

/**
 * Provides the interface for all 2D shape drawing elements.
 */
public abstract class Shape2 {

	/* Provides indexing flags that can be applied to points. */
	static final int FLAG_FILL = 1;
	/**
	 * Each flag is a distinct bit, so flags can be combined; FLAG_FILL | FLAG_STROKE equals 3.
	 */
	static final int FLAG_STROKE = 2;
	static final int FLAG_CLIP = 4;

	/**
	 * Tells if the shape perimeter features segments linking the last point to the first.
	 */
	public abstract boolean isClosed();

	/**
	 * Gets the number of line segments used to draw the shape envelope.
	 */
	public abstract int getSegmentCount();

	/**
	 * Retrieves the total length of the shape perimeter.
	 */
	public abstract double getLength();

	/**
	 * Creates a new bounding box for the shape.
	 * @return: a bounding box instance
	 */
	public abstract BoundingBox2 getBounds();

	/**
	 * Retrieves the area bound by the shape perimeter.
	 * @return: the shape area
	 */
	public abstract double getArea();

	/**
	 * Appends a new point to the shape following the
	 * last segment drawn.
	 * @param p: the point to append to the shape
	 */
	public abstract void addPoint(Point2 p);

	/**
	 * Removes a point from the shape, if found.
	 * @param p: the point to remove from the shape
	 */
	public abstract void removePoint(Point2 p);

	/**
	 * Links the first control point to the last one
	 * and makes the polygon enclosed.
	 */
	public abstract void close();

	/** Creates a deep clone of the shape. */
	public abstract Shape2 copy();

	/**
	 * applies the given transform to the shape, points and control positions.
	 * @param m: the transformation to apply
	 * @return: a new shape instance, the original path is not modified
	 */
	public abstract Shape2 transform(Transform m);

	/**
	 * Retrieves a segment of the shape.
	 * @param id: the index of the segment, starts at 0 for the first shape segment drawn
	 * @param length: the length parameter of the segment
	 * @return: the segment path
	 */
	public abstract PolyPath segment(int id, double length);

	/**
	 * Builds the outline of the shape.
	 * @param m: the transform to apply, or null for none
	 * @return: the path builder instance holding the outline
	 */
	public abstract Outline outlineWith(Transform m);

	/**
	 * Retrieves a path instance for the shape without any transform.
	 */
	public Outline getOutline() {
		// Passing null selects no transform, according to the outlineWith contract.
		return outlineWith(null);
	}

	/**
	 * Copies the given point and marks it with
	 * an indexing identifier.
	 * @param p: the point to copy
	 * @param flag: the indexing identifier for the point
	 * @return: the flagged copy of the point
	 */
	Point2 flaggedCopy(Point2 p, int flag) {
		// The copy leaves the caller's point untouched. Any flags on the copy are replaced by the
		// new value, not combined with it.
		Point2 _p = new Point2(p);
		_p.flags = flag;
		return _p;
	}

	/** Clone interface implementation for the shape. */
	@Override
	public Object clone() {
		// Delegates to copy instead of Object.clone, so the class does not need to implement
		// Cloneable and never throws CloneNotSupportedException.
		return copy();
	}

}

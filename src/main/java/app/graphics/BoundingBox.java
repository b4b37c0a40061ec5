package app.graphics;

/**
 * Class describes a frame box.
 *
 * WARNING: When a BoundingBox is constructed using the size of the box (integer, real, point...),
 * checks are not performed. The size of a frame can be negative.
 *
 */

public class BoundingBox {

	/**
	 * Origin of the frame box
	 */
	public Point2 origin;

	/**
	 * Size of the frame box
	 */
	public Point2 size;

	/**
	 * Only the copy constructor carries style over. Other constructors, and normalized, leave it
	 * 0.
	 */
	public int style;

    /**
     * Construct a frame box with a zero origin and a zero size
     */
    public BoundingBox() {
		origin = new Point2();
		size = new Point2();
	}

	/**
	 * Construct a frame box for coordinate x, y with a size w, H
	 */
	public BoundingBox(double x, double y, double w, double h) {
		origin = new Point2(x, y);
		size = new Point2(w, h);
	}

	/**
	 * Construct a frame box with an origin point, a width and a height
	 */
	public BoundingBox(Point2 origin, double width, double height) {
		// origin is copied, so later changes to the caller's point do not move the box.
		this.origin = new Point2(origin);
		size = new Point2(width, height);
	}

	/**
	 * Construct a frame with a frame
	 */
	public BoundingBox(BoundingBox copy) {
		origin = new Point2(copy.origin);
		size = new Point2(copy.size);
		style = copy.style;
	}

	/**
	 * Construct a box spanning two corner points
	 */
	public BoundingBox(Point2 pt1, Point2 pt2) {
		// Corners (5,1) and (2,4) give origin (2,1) and size (3,3), in either argument order.
		origin = new Point2(
			pt1.x < pt2.x ? pt1.x : pt2.x,
			pt1.y < pt2.y ? pt1.y : pt2.y
		);

		size = new Point2(Math.abs(pt1.x - pt2.x), Math.abs(pt1.y - pt2.y));
	}

	/**
	 * Build a frame box with a positive size.
	 */
	public BoundingBox normalized() {
		// Origin (10,0) with size (-4,2) becomes origin (6,0) with size (4,2).
		return new BoundingBox(getMinX(), getMinY(), getWidth(), getHeight());
	}

	/**
	 * Checks if the size of the frame is positive.
	 */
	public boolean hasPositiveSize() {
		if (size.x >= 0 && size.y >= 0) {
			return true;
		}
		return false;
	}

	/**
	 * Return x-coordinate of the origin of a box.
	 **/
	public double getMinX() {
		// A negative size puts the origin on the max side, so min and max swap.
		return size.x < 0 ? origin.x + size.x : origin.x;
	}

	/**
	 * Returns the x-coordinate of the end of the box.
	 **/
	public double getMaxX() {
		return size.x < 0 ? origin.x : origin.x + size.x;
	}

	/**
	 * Returns the y-coordinate of the end of the box.
	 **/
	public double getMaxY() {
		return size.y < 0 ? origin.y : origin.y + size.y;
	}

	/**
	 * Return the y-coordinate of the origin of a box.
	 **/
	public double getMinY() {
		return size.y < 0 ? origin.y + size.y : origin.y;
	}

	/**
	 * Returns the width of a frame.
	 **/
	public double getWidth() {
		return Math.abs(size.x);
	}

	/**
	 * Returns the height of a frame.
	 **/
	public double getHeight() {
		return Math.abs(size.y);
	}

	/**
	 * Checks if the point is located inside the frame.
	 */
	public boolean contains(Point2 p) {
		return containsPoint(p.x, p.y);
	}

	/**
	 * Checks if a point is located inside the frame.
	 */
	public boolean containsPoint(double x, double y) {

		double minX;
		double maxX;
		double minY;
		double maxY;

		if (size.x < 0) {
			minX = origin.x + size.x;
			maxX = origin.x;
		}
		else {
			minX = origin.x;
			maxX = origin.x + size.x;
		}
		if (size.y < 0) {
			minY = origin.y + size.y;
			maxY = origin.y;
		}
		else {
			minY = origin.y;
			maxY = origin.y + size.y;
		}

		// Min edges are inclusive and max edges exclusive. Box (0,0,10,10) contains (0,0) but not
		// (10,10), and a zero-size box contains nothing.
		if (minX <= x && x < maxX && minY <= y && y < maxY) {
			return true;
		}

		return false;
	}

	/**
	 * Checks if this frame intersects with another frame.
	 */
	public boolean intersects(BoundingBox b) {
		// The comparisons are strict, so boxes that only share an edge do not intersect.
		if (getMinX() < b.getMaxX() &&
			b.getMinX() < getMaxX() &&
			getMinY() < b.getMaxY() &&
			b.getMinY() < getMaxY()
		) {
			return true;
		}
		return false;
	}

	/**
	 * Creates a box corresponding to the intersection between
	 * this box and another box.
	 */
	public BoundingBox intersection(BoundingBox b) {
		if (intersects(b)) {
			double x, y, x2, y2;
			x = Math.max(getMinX(), b.getMinX());
			x2 = Math.min(getMaxX(), b.getMaxX());
			y = Math.max(getMinY(), b.getMinY());
			y2 = Math.min(getMaxY(), b.getMaxY());
			// The result always has a positive size and style 0. Disjoint or edge-touching boxes
			// give null.
			return new BoundingBox(x, y, x2 - x, y2 - y);
		}
		return null;
	}


	/**
	 * Checks if the frame passed as a parameter has almost
	 * the same origin and size as this frame.
	 */
	public boolean containsBox(BoundingBox boundingBox) {
		// Compares origin and size as stored, within Point2.tolerance. A box with a negative size
		// does not match its normalized form.
		return origin.isNear(boundingBox.origin) && size.isNear(boundingBox.size);
	}
}

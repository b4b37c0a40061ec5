package app.graphics;

/**
 * Helper class to decode a path.
 * 
 */
public abstract class PathVisitor {
	
	/**
	 * Current position, used to convert quadratic curves to cubic ones.
	 */
	Point2  current;
	
	abstract public void moveTo (Point2 p);
	abstract public void lineTo (Point2 p);

	/**
	 * The cubic controls lie two thirds of the way from each end to the quadratic control. current
	 * must already hold the segment start.
	 */
	public void quadTo (Point2 c, Point2 p) {
		final double d23 = 0.666667;
		cubicTo(current.add(c.subtractPoint(current).scale(d23)),
				p.add(c.subtractPoint(p).scale(d23)), p);
	}

	abstract public void cubicTo (Point2 c1, Point2 c2, Point2 p);
	abstract public void close ();
}

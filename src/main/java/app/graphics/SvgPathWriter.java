/*
 * Turns PathVisitor callbacks into SVG path data, so that replaying a path gives text such as "M 0
 * 0 L 10 0 Z".
 */
package app.graphics;

class SvgPathWriter extends PathStringBuilder {
	final Path2 path;

	/**
	 * Constructor
	 */
	SvgPathWriter (Path2 path) {
		super ();
		this.path = path;
	}

	@Override
	public void moveTo(Point2 p) {
		appendCommand ("M");
		appendPoint (p);
	}

	@Override
	public void lineTo(Point2 p) {
		appendCommand ("L");
		appendPoint (p);
	}

	@Override
	public void quadTo(Point2 c, Point2 p) {
		appendCommand ("Q");
		// Overriding quadTo keeps quadratic segments as Q rather than turning them into cubics.
		appendPoints (",", c, p);
	}

	@Override
	public void cubicTo(Point2 c1, Point2 c2, Point2 p) {
		appendCommand ("C");
		appendPoints (",", c1, c2, p);
	}

	@Override
	public void close() {
		appendCommand ("Z");
	}
}

/*
 * A Transform that returns each point itself, with scale factor 1.
 */
package app.graphics;

public class IdentityTransform extends Transform {

	@Override
	public Point2 transform(Point2 point) {
		return point;
	}

	@Override
	public double scaleFactor(Point2 point) {
		return 1d;
	}
}

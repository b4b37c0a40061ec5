package app.graphics;

public abstract class Transform {

	/**
	 * Implementations may return the argument itself, as IdentityTransform does, so callers must
	 * not rely on getting a new object.
	 */
	public abstract Point2 transform(Point2 point);

	/**
	 * Returns the scale factor
	 */
	public abstract double scaleFactor(Point2 point);
}

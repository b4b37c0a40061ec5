package app.graphics;

import java.util.List;

/**
 * Class defines a point in 2D space.
 *
 */
public class Point2 {

	/**
	 * This variable defines the tolerance for comparison operations.
	 * See isNear and isNul
	 */
	public static double tolerance = 0.0001;

	/**
	 * abscissa
	 */
	public double x;
	/**
	 * ordinate
	 */
	public double y;

	/**
	 * In PolyPath, bit 1 starts a new run and bit 2 closes one.
	 */
	public int flags; //For point plists

	/**
	 * Build an initialized point to (0, 0)
	 */
	public Point2() {
		y = x = 0;
	}

	/**
	 * Build a point initialized to (x, y)
	 */
	public Point2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Construct a point equal to the another
	 */
	public Point2(Point2 pt) {
		// A null argument leaves (0,0) with flags 0.
		if (pt != null) {
			x = pt.x;
			y = pt.y;
			flags = pt.flags;
		}
	}

	/**
	 * Construct a point that is the sum of two vectors
	 */
	public Point2(Point2 a, Point2 b) {
		// Flags are not carried over here; only the copy constructor keeps them.
		x = a.x + b.x;
		y = a.y + b.y;
	}

	/**
	 * Build a point a times as far from origin as another
	 */
	public Point2(Point2 origin, double factor) {
		this(origin.x * factor, origin.y * factor);
	}

	/**
	 * Mutates this point and returns it for chaining.
	 */
	public Point2 withFlags(int flags) {
		this.flags = flags;
		return this;
	}

	//Builds a point from polar coordinates (r, phi)
	public static Point2 fromPolar(double r, double phi) {
		return new Point2(r * Math.cos(phi), r * Math.sin(phi));
	}

	/**
	 * Checks whether the coordinates are equivalent to (approximately 0 - tolerance, 0 - tolerance)
	 */
	public boolean isNul() {
		// The bounds are exclusive, so a coordinate equal to tolerance is not zero. tolerance is
		// static and shared by every Point2.
		if ((-tolerance < x && x < tolerance) && (-tolerance < y && y < tolerance)) {
			return true;
		}
		return false;
	}

	/**
	 *	Returns the length of the vector
	 */
	public double length() {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Returns a point p such p=-this
	 */
	public Point2 negate() {
		return new Point2(-x, -y);
	}

	public Point2 roundTo(double target) {
		// (1.26,-0.74).roundTo(0.5) gives (1.5,-0.5). Flags are not kept.
		return new Point2(Math.round(x / target) * target, Math.round(y / target) * target);
	}

	/**
	 * Returns the distance separating two points
	 */
	public double distanceTo(Point2 pt) {
		double dx = x - pt.x;
		double dy = y - pt.y;
		return Math.sqrt(dx * dx + dy * dy);
	}

   /**
    * Checks whether the two points are almost identical
    *
    * @see #tolerance
    */
	public boolean isNear(Point2 pt) {
		if (distanceTo(pt) < tolerance) {
			return true;
		}
		return false;
	}

	/**
	 * Return a point parallel to [origin,this] but with a length of 1.
	 */
	public Point2 normalize() {
		return withLength(1);
	}

	/**
	 * Build a point in the same direction with the given length.
	 */
	public Point2 withLength(double length) {
		double n = Math.sqrt(x * x + y * y);

		// A near-zero vector has no direction, so the result points along +x.
		if (n < tolerance) {
			return new Point2(length, 0);
		}

		double nScaled = 1 / n;  //Create scaler value
		return new Point2(length * x * nScaled, length * y * nScaled);
	}

	/**
	 * Translate the coordinates of the width "dx" and the height "dy".
	 * He returned the point translated
	 */
	public Point2 translate(double dx, double dy) {
		return new Point2(x + dx, y + dy);
	}

	/**
	 * It returns a point p such p=this + b
	 */
	public Point2 add(Point2 pt) {
			return new Point2(x + pt.x, y + pt.y);
	}

	/**
	 * Returns this point scaled by factor.
	 */
	public Point2 scale(double factor) {
		return new Point2(factor * x, factor * y);
	}

	/**
	 * Subtract point dx, dy to the current point.
	 *
	 * @param dx the value to subtract to the x-coords.
	 * @param dy the value to subtract to the y-coords.
	 * @return the current point minus point dx, dy.
	 */
	public Point2 subtract(double dx, double dy) {
		return new Point2(x - dx, y - dy);
	}

	/**
	 * Subtract the point passed to the actual point.
	 */
	public Point2 subtractPoint(Point2 pt) {
		return new Point2(x - pt.x, y - pt.y);
	}

	public Point2 perpendicularOf(double scale) {
		double l = x * x + y * y;
		// This tests the squared length, and a near-zero vector gives (0,1) whatever the scale.
		// (2,0).perpendicularOf(3) gives (0,3).
		if (l < tolerance) {
			return new Point2(0, 1);
		}
		double fact = scale / Math.sqrt(l);

		return new Point2(-y * fact, x * fact);
	}

	//Perpendicular of length 1
	public Point2 perpendicular() {
		return perpendicularOf(1);
	}

	public double angle() {
		return angleOf(x, y);
	}

	/**
	 * This function returns the angle between this point and the one passed in argument,
	 * using the origin represent by axe X
	 * Origin (0,0).angleTo(1,0)) = 0º
	 * Origin (0,0).angleTo(0,1)) = 90º
	 * Origin (0,0).angleTo(-1,0)) = 180º
	 * Origin (0,0).angleTo(0,-1)) = 270º
	 *
	 * @param pt the coordinates of the point for which you want to find the angle.
	 * @return the angle on a circular scale A represents this point.
	 */
	public double angleTo(Point2 pt) {
		return angleOf(pt.x - x, pt.y - y);
	}

	//Return angle between 0 and 2PI
	//from origin, using cartesian coords
	private static double angleOf(double x, double y) {
		// Near-zero vectors get angle 0. asin covers only -PI/2..PI/2, so x < 0 mirrors it: (-1,1)
		// gives 3PI/4, and (0,-1) gives -PI/2 + 2PI = 3PI/2.
		double q = Math.sqrt(x * x + y * y);
		if (q < .0000000001) {
			return 0;
		}
		double a = Math.asin(y / q);
		if (0 > x) {
			a = Math.PI - a;
		}
		if (a < 0) {
			a += 2 * Math.PI;  //Normalize
		}

		return a;
	}

	public Point2 rotateCos(double cosine) {
		double cq = cosine * cosine;
		// A cosine outside -1..1 returns an unchanged copy. The sine is taken as positive, so this
		// only rotates counterclockwise, by 0 to PI.
		if (cq > 1) {
			return new Point2(this);
		}
		double sine = Math.sqrt(1 - cq);
		return new Point2(
			x * cosine - y * sine,
			x * sine + y * cosine
		);
	}

	public Point2 rotate(double radians) {
		double cosine = Math.cos(radians);
		double sine = Math.sin(radians);

		return new Point2(
			x * cosine - y * sine,
			x * sine + y * cosine
		);
	}

	public Point2 rotateAround(Point2 axis, double radians) {
		double cosine = Math.cos(radians);
		double sine = Math.sin(radians);
		double dx = x - axis.x;
		double dy = y - axis.y;

		return new Point2(
			axis.x + dx * cosine - dy * sine,
			axis.y + dx * sine + dy * cosine
		);
	}

	public static Point2 midpoint(Point2 a, Point2 b) {
		return lerp(a, b, .5);
	}

	//Linear interpolation.
	//fraction = 0--1.  Returns a when fraction == 0
	public static Point2 lerp(Point2 a, Point2 b, double fraction) {
		// Outside 0..1 the argument itself is returned, flags included. Inside that range the
		// result is a new point without flags.
		if (fraction < 0) {
			return a;
		}
		if (fraction > 1) {
			return b;
		}
		return new Point2(
			a.x + (b.x - a.x) * fraction,
			a.y + (b.y - a.y) * fraction
		);
	}

	public static Point2[] toArray(List list) {
		// The list must hold only Point2, or toArray throws ArrayStoreException.
		return (Point2[]) list.toArray(new Point2[list.size()]);
	}
}

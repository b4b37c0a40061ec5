package app.graphics;

public class Vec3 {

	static final double tolerance = 0.00000001f;

	public double x, y, z;

	public static Vec3 unitX() {
		return new Vec3(1, 0, 0);
	}

	public static Vec3 unitY() {
		return new Vec3(0, 1, 0);
	}

	public static Vec3 unitZ() {
		return new Vec3(0, 0, 1);
	}

	public Vec3() {
	}

	/**
	 * Build a point initialized to (x, y, z)
	 */
	public Vec3(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3(double x, double y) {
		this.x = x;
		this.y = y;
		z = 0;
	}

	/**
	 * Construct a point equal to the another
	 */
	public Vec3(Vec3 pt) {
		x = pt.x;
		y = pt.y;
		z = pt.z;
	}

	public Vec3(Vec3 pt, double factor) {
		x = pt.x * factor;
		y = pt.y * factor;
		z = pt.z * factor;
	}

	public Vec3(Point2 pt) {
		x = pt.x;
		y = pt.y;
		z = 0;
	}

	/**
	 * Sums the vectors. new Vec3() resolves to the no-argument constructor, not this one.
	 */
	public Vec3(Vec3... pts) {
		for (Vec3 pt : pts) {
			x += pt.x;
			y += pt.y;
			z += pt.z;
		}
	}

	public Point2 toPoint2() {
		return new Point2(x, y);
	}

	/**
	 * Checks whether the coordinates are equivalent to (approximately 0 - tolerance, 0 - tolerance)
	 */
	public boolean isZero() {
		// A squared length below 1e-16 means a length below 1e-8.
		if (x * x + y * y + z * z < 1e-16) {
			return true;
		}
		return false;
	}

	/**
	 *	Returns the length of the vector
	 */
	public double length() {
		return Math.sqrt(x * x + y * y + z * z);
	}

	public Vec3 normalized() {
		double n = Math.sqrt(x * x + y * y + z * z);
		// A zero vector stays zero, so angleBetween sees a dot product of 0 with it and returns
		// PI/2.
		if (n < 1e-12) {
			return new Vec3(); //Leave as zeroes
		}
		// A length within 1e-5 of 1 returns this object itself, not a copy.
		if (n > 0.99999 && n < 1.00001) {
			return this;
		}
		return new Vec3(x / n, y / n, z / n);
	}

	public Vec3 scale(double factor) {
		return new Vec3(x * factor, y * factor, z * factor);
	}

	/**
	 * Returns a point p such p=-this
	 */
	public Vec3 negate() {
		return new Vec3(-x, -y, -z);
	}

	/**
	 * Returns the distance separating two points
	 */
	public static double distance(Vec3 a, Vec3 b) {
		double dx = a.x - b.x;
		double dy = a.y - b.y;
		double dz = a.z - b.z;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	//Return the angle between the vectors.
	public static double angleBetween(Vec3 a, Vec3 b) {
		Vec3 na = a.normalized();
		Vec3 nb = b.normalized();
		return Math.acos(Math.max(-1, Math.min(1, na.x * nb.x + na.y * nb.y + na.z * nb.z)));
	}

	//Kinda like a cross-product, but don't need 2 vectors, just 3 points.
	public static Vec3 normalOf(Vec3 a, Vec3 b, Vec3 c) {
		// Unit normal of ab × ac, right-handed: a=(0,0,0), b=(1,0,0), c=(0,1,0) gives (0,0,1).
		// Collinear or repeated points return null.
		double abx = b.x - a.x;
		double aby = b.y - a.y;
		double abz = b.z - a.z;
		double acx = c.x - a.x;
		double acy = c.y - a.y;
		double acz = c.z - a.z;

		double ox = aby * acz - abz * acy;
		double oy = abz * acx - abx * acz;
		double oz = abx * acy - aby * acx;
		double length = Math.sqrt(ox * ox + oy * oy + oz * oz);
		if (length < 1e-12) {
			return null;
		}
		return new Vec3(ox / length, oy / length, oz / length);
	}

	public static Vec3 planeNormal(Vec3... pts) {
		//Returns any normal that can be found,
		//trying alternative triangles from the
		//same polygon.
		int n = pts.length;
		if (n < 3) {
			return null;
		}
		Vec3 normal;
		// Tries triples in index order and returns the first one that is not degenerate.
		// All-collinear input goes through every triple before returning null.
		for (int i = 0; i < n - 2; i++) {
			for (int j = i + 1; j < n - 1; j++) {
				for (int k = j + 1; k < n; k++) {
					normal = normalOf(pts[i], pts[j], pts[k]);
					if (normal != null) {
						return normal;
					}
				}
			}
		}
		return null;
	}

	//Return a point that is the center of several points.
	public static Vec3 centroid(Vec3 pt1, Vec3 pt2, Vec3... ptN) {
		double x, y, z;
		x = pt1.x + pt2.x;
		y = pt1.y + pt2.y;
		z = pt1.z + pt2.z;
		// Counts the two required points as well: the centroid of (0,0,0), (2,0,0) and (4,0,0) is
		// (2,0,0).
		double n = 2 + ptN.length;
		for (Vec3 pt : ptN) {
			x += pt.x;
			y += pt.y;
			z += pt.z;
		}
		return new Vec3(x / n, y / n, z / n);
	}

	public static Vec3 midpoint(Vec3 a, Vec3 b) {
		return new Vec3((a.x + b.x) / 2, (a.y + b.y) / 2, (a.z + b.z) / 2);
	}

	//Linear interpolation.
	//fraction = 0--1.  Returns a when fraction == 0
	public static Vec3 lerp(Vec3 a, Vec3 b, double fraction) {
		// Always returns a new Vec3, unlike Point2.lerp.
		if (fraction <= 0) {
			return new Vec3(a);
		}
		if (fraction >= 1) {
			return new Vec3(b);
		}
		double n = 1 - fraction;
		return new Vec3(
			a.x * n + b.x * fraction,
			a.y * n + b.y * fraction,
			a.z * n + b.z * fraction
		);
	}
}

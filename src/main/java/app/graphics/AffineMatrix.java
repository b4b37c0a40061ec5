/*
 * Maps 2D points through a rotation-and-scale matrix plus a translation, and keeps a precomputed
 * inverse so points can be mapped back. The constructors build the forward 2x2 part and its
 * inverse together. The flip methods negate matching entries of both in place, and the transform
 * methods read them; the z of a Vec3 passes through unchanged.
 */
package app.graphics;

public class AffineMatrix extends Transform {

	double m00;
	double m01;
	double m10;
	double m11;
	double inverse00;
	double inverse01;
	double inverse10;
	double inverse11;
	double tx;
	double ty;
	double scale;
	
	public AffineMatrix() {
		m00 = 1;
		m11 = 1;
		inverse00 = 1;
		inverse11 = 1;
		m01 = 0;
		m10 = 0;
		inverse01 = 0;
		inverse10 = 0;
		tx = 0;
		ty = 0;
		scale = 1;
	}
	
	public AffineMatrix(Point2 pt) {
		m00 = 1;
		m11 = 1;
		inverse00 = 1;
		inverse11 = 1;
		m01 = 0;
		m10 = 0;
		inverse01 = 0;
		inverse10 = 0;
		tx = pt.x;
		ty = pt.y;
		scale = 1;
	}

	public AffineMatrix(Point2 pt, double rad) {
		this(pt, rad, 1);
	}

	public AffineMatrix(Point2 pt, double rad, double s) {
		double si = Math.sin(rad);
		double co = Math.cos(rad);
		// The inverse of a rotation by rad scaled by s is a rotation by -rad scaled by 1/s; an s
		// of zero makes these entries infinite.
		double d = 1 / s;
		
		m00 = co * s;
		m01 = - si * s;
		m10 = si * s;
		m11 = co * s;
		inverse00 = co * d;
		inverse01 = si * d;
		inverse10 = - si * d;
		inverse11 = co * d;
		tx = pt.x;
		ty = pt.y;
		scale = s;
	}
	
	public AffineMatrix flipVertical() {
		return flipVertical(true);
	}
	
	public AffineMatrix flipVertical(boolean bool) {
		if (bool) {
			// Negating the second output row of the forward matrix matches negating the second
			// input column of the inverse, so the pair stays mutually inverse.
			m10 = - m10;
			m11 = - m11;
			inverse01 = - inverse01;
			inverse11 = - inverse11;
		}
		return this;
	}
	
	public AffineMatrix flipHorizontal() {
		return flipHorizontal(true);
	}
	
	public AffineMatrix flipHorizontal(boolean bool) {
		if (bool) {
			m00 = - m00;
			m01 = - m01;
			inverse00 = - inverse00;
			inverse10 = - inverse10;
		}
		return this;
	}
	
	@Override
	public Point2 transform(Point2 p) {
		double x, y;
		x = m00 * p.x + m01 * p.y + tx;
		y = m10 * p.x + m11 * p.y + ty;
		return new Point2(x, y);
	}

	public Vec3 transform(Vec3 p) {
		double x, y;
		x = m00 * p.x + m01 * p.y + tx;
		y = m10 * p.x + m11 * p.y + ty;
		return new Vec3(x, y, p.z);
	}
	
	public Point2 inverseTransform(Point2 p) {
		double x, y;
		// The translation is undone first and then the inverse 2x2 part is applied, which reverses
		// the order used in transform.
		x = p.x - tx;
		y = p.y - ty;
		return new Point2(inverse00 * x + inverse01 * y, inverse10 * x + inverse11 * y);
	}
	
	@Override
	public double scaleFactor(Point2 p) {
		// Returns the construction-time scale for every point; the flips leave it unchanged.
		return scale;
	}
	
}

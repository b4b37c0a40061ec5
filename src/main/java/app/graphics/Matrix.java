package app.graphics;

/**
 * Provides the interface for transformation matrices
 * used to apply operations such as translate, rotation
 * and scale.
 */
public class Matrix {

	/** Holds a static identity matrix instance. */
	static Matrix IDENTITY = new Matrix();

	/** Holds the elements of the matrix */
	double[] elements;

	/** Creates a new empty matrix. */
	public Matrix() {
	}

	/** Creates the product of two matrices. */
	public Matrix(Matrix a, Matrix b) {
		// A null elements array stands for the identity.
		this(a.elements, b.elements);
	}

	/** Creates a new matrix from two transform elements. */
	Matrix(double[] a, double[] b) {
		// The non-null array is shared, not copied. If both are null, the result is also an
		// identity.
		if (a == null)
			elements = b;
		else if (b != null) {
			elements = new double[16];

			for (int c = 0; c < 4; c++ )
				for (int r = 0; r < 4; r++ ) {
					double t = 0.0;
					// Row-major product a × b: elements[c*4 + r] sums a[c*4 + i] * b[i*4 + r]. For
					// column points, b applies first, so translate and rotate act in the
					// receiver's local space.
					int _r = c * 4;

					for (int i = 0; i < 4; i++)
						t += ( a[i + _r] * b[r + i*4]);

					elements[r + _r] = t;
				}
		}
		else
			elements = a;
	}

	/** Retrieves the shared identity matrix. */
	public static Matrix identity() {
		// Its elements array is null, which every method here treats as identity.
		return IDENTITY;
	}

	/** Retrieves the translation vector for the transformation element. */
	public Vec3 getTranslation() {
		// The translation sits in the last column, at indices 3, 7 and 11.
		return elements == null ? new Vec3() : new Vec3(elements[3], elements[7], elements[11]);
	}

	/**
	 * Applies the transform to a given point and retrieves the new position.
	 * @see Matrix#transformVector
	 * @param p: the point instance to transform
	 * @return: the transformed point
	 */
	public Vec3 transformPoint(Vec3 p) {
		// Returns a new Vec3 even for the identity, so the result is never the input instance.
		if (elements == null)
			return new Vec3(p);

		double x = elements[0] * p.x + elements[1] * p.y + elements[2] * p.z + elements[3];
		double y = elements[4] * p.x + elements[5] * p.y + elements[6] * p.z + elements[7];
		double z = elements[8] * p.x + elements[9] * p.y + elements[10] * p.z + elements[11];

		return new Vec3(x, y, z);
	}


	/**
	 * Applies the transform rotation and scale to a given vector.
	 * @see Matrix#transformPoint
	 * @param v: the vector instance to transform
	 * @return: the transformed position
	 */
	public Vec3 transformVector(Vec3 v) {
		if (elements == null)
			return new Vec3(v);

		// The translation column is skipped so directions are not moved. Neither transform reads
		// the bottom row.
		double x = elements[0] * v.x + elements[1] * v.y + elements[2] * v.z;
		double y = elements[4] * v.x + elements[5] * v.y + elements[6] * v.z;
		double z = elements[8] * v.x + elements[9] * v.y + elements[10] * v.z;

		return new Vec3(x, y, z);
	}

	/**
	 * Applies a translation transform to the matrix.
	 * @param offset: the translation to apply
	 * @return: a combined element vector
	 */
	public Matrix translate(Point2 offset) {
		// A zero offset returns the receiver. Otherwise a new matrix is built, and the receiver is
		// never modified.
		if (offset.isNul())
			return this;

		double[] _elements = new double[16];
		_elements[15] = _elements[10] = _elements[5] = _elements[0] = 1.0;

		_elements[3] = offset.x;
		_elements[7] = offset.y;

		return new Matrix(elements, _elements);
	}

	/**
	 * Applies a 3D translation transform to the matrix.
	 * @param offset: the translation to apply
	 * @return: a combined element vector
	 */
	public Matrix translate3D(Vec3 offset) {
		if (offset.isZero())
			return this;

		double[] _elements = new double[16];
		_elements[15] = _elements[10] = _elements[5] = _elements[0] = 1.0;

		_elements[3] = offset.x;
		_elements[7] = offset.y;
		_elements[11] = offset.z;

		return new Matrix(elements, _elements);
	}

	/**
	 * Rotates the matrix along the Z axis by a polar angle.
	 * @param angle: the rotation value in radians to apply
	 * @return: a combined element vector
	 */
	public Matrix rotateZ(double angle) {
		// Angles within 0.001 radians of zero are skipped and return the receiver.
		if (angle > -0.001 && angle < 0.001)
			return this;

		double s = Math.sin(angle), c = Math.cos(angle);
		double[] _elements = new double[16];
		// Rotates counterclockwise with the y axis up; π/2 maps (1, 0) to (0, 1).
		_elements[0] = c; _elements[1] = -s;
		_elements[4] = s; _elements[5] = c;
		_elements[10] = _elements[15] = 1.0;

		return new Matrix(elements, _elements);
	}

	/**
	 * Rotates the element along a given axis by an angle.
	 * implementation is derivated from the Rodrigues formula.
	 * @param axis: the rotation axis vector
	 * @param angle: the rotation polar angle in radians
	 * @return: the transform element with rotation applied
	 */
	public Matrix rotate(Vec3 axis, double angle) {
		// The axis is normalized before use; a zero result returns the receiver unchanged.
		Vec3 u = axis.normalized();

		if (angle > -0.001 && angle < 0.001 || u.isZero())
			return this;

		double x = u.x;
		double y = u.y;
		double z = u.z;

		double s = Math.sin(angle), c = Math.cos(angle);
		double C = 1 - c;

		double[] _elements = new double[16];
		// Expands R = cI + s[u]× + (1 - c)uuᵀ for a unit axis.
		_elements[0] = c + x * x * C; _elements[1] = x * y * C - z * s; _elements[2] = x * z * C + y * s;
		_elements[4] = x * y * C + z * s; _elements[5] = c + y * y * C; _elements[6] = y * z * C - x * s;
		_elements[8] = x * z * C - y * s; _elements[9] = y * z * C + x * s; _elements[10] = c + z * z * C;
		_elements[15] = 1.0;

		return new Matrix (elements, _elements);
	}

	/**
	 * Create a combined transform element from its parameters.
	 * @param position: the position vector
	 * @param rotation: the rotation value
	 * @return: the combined element as a matrix instance
	 */
	public static Matrix ofRotation(Point2 position, double rotation) {
		double x = position.x;
		double y = position.y;

		return build(x, y, 0.0, rotation, 1.0, false);
	}

	/**
	 * Create a combined transform element from its parameters.
	 * @param position: the position vector
	 * @param angle: the rotation polar angle in radians
	 * @param scale: the scale applied
	 * @param reverse: if set, a symmetry transform will be computed
	 * @return: the combined element as a matrix instance
	 */
	public static Matrix ofTransform(Point2 position, double angle, double scale, boolean reverse) {
		double x = position.x;
		double y = position.y;

		return build(x, y, 0.0, angle, scale, reverse);
	}

	/**
	 * Create a combined 3D transform element from its parameters.
	 * @param position: the position vector
	 * @param a: the rotation polar angle in radians
	 * @return: the combined element as a matrix instance
	 */
	public static Matrix ofRotation3D(Vec3 position, double a) {
		double x = position.x;
		double y = position.y;
		double z = position.z;

		return build(x, y, z, a, 1.0, false);
	}

	/**
	 * Create a combined 3D transform element from its parameters.
	 * @param position: the position vector
	 * @param a: the rotation polar angle in radians
	 * @param scale: the scale applied
	 * @param reverse: if set, a symmetry transform will be computed
	 * @return: the combined element as a matrix instance
	 */
	public static Matrix ofTransform3D(Vec3 position, double a, double scale, boolean reverse) {
		double x = position.x;
		double y = position.y;
		double z = position.z;

		return build(x, y, z, a, scale, reverse);
	}

	/** Builds a matrix from a translation, a rotation around Z and a scale. */
	private static Matrix build(double x, double y, double z, double a, double scale, boolean reverse) {
		double s = Math.sin(a), c = Math.cos(a);
		// The symmetry only flips the second row.
		double yScale = reverse ? -scale : scale;

		double[] _elements = new double[16];
		// Rotation and scale are applied first, then translation. With angle 0, scale 2 and
		// reverse set, (1, 1, 0) maps to (2, -2, 0) before the offset. z is only scaled.
		_elements[0] = c * scale; _elements[1] = -s * scale; _elements[3] = x;
		_elements[4] = s * yScale; _elements[5] = c * yScale;  _elements[7] = y;
		_elements[10] = scale;    _elements[11] =  z;
		_elements[15] = 1.0;

		Matrix m = new Matrix();
		// The array is fresh, so it is not shared with any other matrix.
		m.elements = _elements;

		return m;
	}

}

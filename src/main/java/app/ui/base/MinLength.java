/*
 * A length that never reports fewer pixels than its minimum; for example, inner 3 with minimum 5
 * gives 5, while inner 9 gives 9.
 */
package app.ui.base;

class MinLength extends Length {
	Length inner;
	int minimum;

	public MinLength( Length inner, int minimum ) {
		this.inner = inner;
		this.minimum = minimum;
	}

	@Override public int pixels() {
		int px = inner.pixels();
		if ( px > minimum ) return px;
		return minimum;
	}
}

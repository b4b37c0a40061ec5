/*
 * A length equal to an inner length's pixels times an integer factor, read fresh on each call.
 */
package app.ui.base;

class ScaleLength extends Length {
	Length inner;
	int factor;

	public ScaleLength( Length inner, int factor ) {
		this.inner = inner;
		this.factor = factor;
	}

	@Override public int pixels() {
		return inner.pixels() * factor;
	}
}

/*
 * A length whose pixel count is a constant and does not change with scaling.
 */
package app.ui.base;

class FixedLength extends Length {
	public int value;

	public FixedLength( int value ) {
		this.value = value;
	}

	@Override public int pixels() {
		return value;
	}
}

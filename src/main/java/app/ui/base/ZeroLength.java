/*
 * A length that reports zero pixels; Length.none returns a shared instance.
 */
package app.ui.base;

class ZeroLength extends Length {
	@Override public int pixels() {
		return 0;
	}
}

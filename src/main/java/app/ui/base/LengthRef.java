/*
 * A length that forwards pixels to a replaceable target, so holders see the new value after
 * setTarget.
 */
package app.ui.base;

public class LengthRef extends Length {
	public Length target;
	public LengthRef( Length target ) {
		this.target = target;
	}
	public void setTarget( Length target ) {
		this.target = target;
	}
	@Override public int pixels() {
		return target.pixels();
	}
}

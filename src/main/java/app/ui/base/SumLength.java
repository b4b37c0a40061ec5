/*
 * A length whose pixels are the sum of its parts, recomputed on each call; with no parts it gives
 * zero.
 */
package app.ui.base;

class SumLength extends Length {
	Length[] parts;

	public SumLength( Length[] parts ) {
		this.parts = parts;
	}

	@Override public int pixels() {
		int px = 0;
		for ( Length single : parts )
			px += single.pixels();
		return px;
	}
}

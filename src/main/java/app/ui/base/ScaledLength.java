/*
 * A length cached as scaled DPI times scale plus a pixel offset; recompute refreshes the cache,
 * and Length.refreshAll calls it for each cached instance.
 */
package app.ui.base;

import app.text.AppSettings;

class ScaledLength extends Length {
	public double scale;
	public int offset;
	public int cached;

	public ScaledLength( double scale, int offset ) {
		this.scale = scale;
		this.offset = offset;
		recompute();
	}

	public void recompute() {
		// The cast truncates the product toward zero before the offset is added.
		cached = (int) ( AppSettings.getScaledDpi() * scale ) + offset;
	}

	@Override public int pixels() {
		return cached;
	}

}

/*
 * Holds four packed color integers, which can be copied field by field from another scheme or set
 * to fixed defaults by applyDefaults.
 */
package app.ui;

public class ColorScheme {
	public int primary, secondary, accent, background;

	public ColorScheme(ColorScheme clone) {
		primary = clone.primary;
		secondary = clone.secondary;
		accent = clone.accent;
		background = clone.background;
	}

	public ColorScheme() {
	}

	final void applyDefaults(int hue, boolean dark) {
		primary = 0x800000;
		secondary = 0x3030ff;
		accent = 0xff8000;
		background = 0x800000;
	}
}

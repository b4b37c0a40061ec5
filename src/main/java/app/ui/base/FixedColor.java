/*
 * A color filter that returns its stored value regardless of the theme.
 */
package app.ui.base;

import app.ui.Theme;

public class FixedColor implements ColorFilter {
	public int value;
	public FixedColor( int value ) {
		this.value = value;
	}
	@Override public int color( Theme theme ) { return value; }
}

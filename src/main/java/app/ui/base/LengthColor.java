/*
 * A color filter that reads the theme's lengthColor field on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class LengthColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.lengthColor; }
}

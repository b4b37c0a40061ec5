/*
 * A color filter returning the theme's tColors.colorB on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class TBColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.tColors.colorB; }
}

/*
 * A color filter returning the theme's tColors.colorD on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class TDColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.tColors.colorD; }
}

/*
 * A color filter returning the theme's tColors.colorC on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class TCColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.tColors.colorC; }
}

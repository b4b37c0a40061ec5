/*
 * A color filter returning the theme's tColors.colorI on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class TIColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.tColors.colorI; }
}

/*
 * A color filter returning the theme's vColors.colorI on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class VIColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.vColors.colorI; }
}

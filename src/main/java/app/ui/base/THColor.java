/*
 * A color filter returning the theme's tColors.colorH on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class THColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.tColors.colorH; }
}

/*
 * A color filter returning the theme's vColors.colorB on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class VBColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.vColors.colorB; }
}

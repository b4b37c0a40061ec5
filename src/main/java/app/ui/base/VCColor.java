/*
 * A color filter returning the theme's vColors.colorC on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class VCColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.vColors.colorC; }
}

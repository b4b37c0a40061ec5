/*
 * A color filter returning the theme's vColors.colorH on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class VHColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.vColors.colorH; }
}

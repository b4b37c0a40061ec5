/*
 * A color filter returning the theme's qColors.colorH on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class QHColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.qColors.colorH; }
}

/*
 * A color filter returning the theme's qColors.colorI on each call.
 */
package app.ui.base;

import app.ui.Theme;

public class QFieldIColor implements ColorFilter {
	@Override public int color( Theme theme ) { return theme.qColors.colorI; }
}

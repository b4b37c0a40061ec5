package app.ui.base;

import app.ui.Theme;

/**
 * Returns the accent color of the theme's quaternary palette.
 */
public class QuaternaryXFilter implements ColorFilter
	{
	@Override
	public int color(Theme theme)
		{ return theme.quaternaryPalette.accent;
		}
	}

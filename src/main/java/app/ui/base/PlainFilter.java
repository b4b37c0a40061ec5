package app.ui.base;

import app.ui.Theme;

/**
 * Returns the theme's base color for every call, with no adjustment.
 */
public class PlainFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.baseColor;
        }
    }

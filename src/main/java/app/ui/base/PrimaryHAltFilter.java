package app.ui.base;

import app.ui.Theme;

/**
 * Returns the light color of the theme's primary palette, like PrimaryHFilter.
 */
public class PrimaryHAltFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.primaryPalette.light;
        }
    }

package app.ui.base;

import app.ui.Theme;

/**
 * Returns the light color of the theme's primary palette.
 */
public class PrimaryHFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.primaryPalette.light;
        }
    }

package app.ui.base;

import app.ui.Theme;

/**
 * Returns the dark color of the theme's primary palette.
 */
public class PrimaryIFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.primaryPalette.dark;
        }
    }

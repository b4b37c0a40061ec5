package app.ui.base;

import app.ui.Theme;

/**
 * Returns the dark color of the theme's tertiary palette.
 */
public class SecondaryIFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.tertiaryPalette.dark;
        }
    }

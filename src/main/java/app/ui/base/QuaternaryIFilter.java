package app.ui.base;

import app.ui.Theme;

/**
 * Returns the dark color of the theme's quaternary palette.
 */
public class QuaternaryIFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.quaternaryPalette.dark;
        }
    }

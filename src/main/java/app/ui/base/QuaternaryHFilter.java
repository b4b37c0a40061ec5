package app.ui.base;

import app.ui.Theme;

/**
 * Returns the light color of the theme's quaternary palette.
 */
public class QuaternaryHFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.quaternaryPalette.light;
        }
    }

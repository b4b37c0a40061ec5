package app.ui.base;

import app.ui.Theme;

/**
 * Returns the light color of the theme's tertiary palette.
 */
public class SecondaryHFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.tertiaryPalette.light;
        }
    }

package app.ui.base;

import app.ui.Theme;

/**
 * Returns the base color of the theme's tertiary palette, not the secondary one.
 */
public class SecondaryAFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.tertiaryPalette.base;
        }
    }

package app.ui.base;

import app.ui.Theme;

/**
 * Returns the muted color of the theme's tertiary palette.
 */
public class SecondaryDFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.tertiaryPalette.muted;
        }
    }

/*
 * Returns the light color of the theme's secondary palette.
 */
package app.ui.base;

import app.ui.Theme;

public class TertiaryHFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.secondaryPalette.light;
        }
    }

/*
 * Returns the dark color of the theme's secondary palette.
 */
package app.ui.base;

import app.ui.Theme;

public class TertiaryIFilter implements ColorFilter
    {
    @Override
    public int color(Theme theme)
        { return theme.secondaryPalette.dark;
        }
    }

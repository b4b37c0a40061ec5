/*
 * Maps a theme to an int color. isAlphaExtreme is true when the top byte is 0x00 or 0xFF.
 */
package app.ui.base;

import app.ui.Theme;

public interface ColorFilter
    {
    ColorFilter PLAIN=new PlainFilter();
    ColorFilter TRANSPARENT=new LengthColor();

    int color(Theme theme);

    default boolean isAlphaExtreme(Theme theme)
        { int a=color(theme)>>>24;
        if (a==0x00 || a==0xFF)
            return true;
        else return false;
        }
    }

/*
 * Supplies the text font to use for a given theme.
 */
package app.ui.base;

import app.graphics.TextFont;
import app.ui.Theme;

public interface ColorSource
    {
    TextFont getFont(Theme theme);
    }

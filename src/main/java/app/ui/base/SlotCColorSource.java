package app.ui.base;

import app.graphics.TextFont;
import app.ui.Theme;

/**
 * Returns the theme's slotC font, whatever else the theme holds.
 */
public class SlotCColorSource implements ColorSource
    {
    @Override
    public TextFont getFont(Theme theme)
        { return theme.slotC; }
    }

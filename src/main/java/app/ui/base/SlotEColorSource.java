package app.ui.base;

import app.graphics.TextFont;
import app.ui.Theme;

/**
 * Returns the theme's slotE font, whatever else the theme holds.
 */
public class SlotEColorSource implements ColorSource
    {
    @Override
    public TextFont getFont(Theme theme)
        { return theme.slotE; }
    }

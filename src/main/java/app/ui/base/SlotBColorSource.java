package app.ui.base;

import app.graphics.TextFont;
import app.ui.Theme;

/**
 * Returns the theme's slotB font, whatever else the theme holds.
 */
public class SlotBColorSource implements ColorSource
    {
    @Override
    public TextFont getFont(Theme theme)
        { return theme.slotB; }
    }

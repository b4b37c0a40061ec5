package app.ui.base;

import app.graphics.TextFont;
import app.ui.Theme;

/**
 * Returns the theme's slotA font, whatever else the theme holds.
 */
public class SlotAColorSource implements ColorSource
    {
    @Override
    public TextFont getFont(Theme theme)
        { return theme.slotA; }
    }

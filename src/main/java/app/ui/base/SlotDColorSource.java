package app.ui.base;

import app.graphics.TextFont;
import app.ui.Theme;

/**
 * Returns the theme's slotD font, whatever else the theme holds.
 */
public class SlotDColorSource implements ColorSource
    {
    @Override
    public TextFont getFont(Theme theme)
        { return theme.slotD; }
    }

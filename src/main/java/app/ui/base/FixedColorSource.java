package app.ui.base;

import app.graphics.TextFont;
import app.ui.Theme;

public class FixedColorSource implements ColorSource
    {
    TextFont fixedColor;

    /**
     * The theme is ignored and this exact font is always returned, null included.
     */
    public FixedColorSource(TextFont fixedColor)
        { this.fixedColor=fixedColor; }

	@Override
	public TextFont getFont(Theme theme)
		{ return fixedColor; }
    }

/*
 * Returns the font given at construction for every theme.
 */
package app.ui.base;

import app.graphics.TextFont;
import app.ui.Theme;

public class FixedColorSource implements ColorSource
    {
    TextFont fixedFont;

    public FixedColorSource(TextFont fixedFont)
        { this.fixedFont=fixedFont; }

	@Override
	public TextFont getFont(Theme theme)
		{ return fixedFont; }
    }

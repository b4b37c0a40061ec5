/*
 * Draws a text item, or when none is given the Theme symbol for its level, centred in the area
 * with the largest Theme font that fits.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.ui.base.ColorFilter;

class TextBadge extends Drawable
{
    Theme context;
    TextItem text;
    ColorFilter textColor;
    int level;
    double heightRatio;

    TextBadge(Theme context, int level, TextItem text, ColorFilter textColor, double hrx)
    {
        this.context = context;
        this.level = level;
        this.text = text;
        this.textColor = textColor;
        // A negative ratio selects the default of 0.85 of the area height.
        heightRatio = (hrx < 0 ? 0.85 : hrx);
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        surface.saveState();
        TextItem msg = (text == null ? context.symbols.getSymbol( level ) : text);
        int maxHeight = (int)(height * heightRatio);

        // Fonts are tried from huge to tiny and the first with line height below maxHeight is
        // used: height 40 gives 34, so a large font of 30 wins over a huge one of 48.
        if (context.hugeFont.lineHeight() < maxHeight)
            surface.setFontStyle( context.hugeFont );
        else if (context.largeFont.lineHeight() < maxHeight)
            surface.setFontStyle( context.largeFont );
        else if (context.mediumFont.lineHeight() < maxHeight)
            surface.setFontStyle( context.mediumFont );
        else if (context.smallFont.lineHeight() < maxHeight)
            surface.setFontStyle( context.smallFont );
        else if (context.tinyFont.lineHeight() < maxHeight)
            surface.setFontStyle( context.tinyFont );
        else
        {
            // When no font fits nothing is drawn, but the saved state is still restored.
            surface.restoreState();
            return;
        }

        surface.setStrokeColor( textColor.color( context ) );

        int ox = x + (width - surface.textWidth( msg ))/2;
        // The baseline puts the midpoint between ascent and descent at the vertical centre.
        int oy = y + (height + surface.getAscent() - surface.getDescent())/2;
        surface.drawText( msg, ox, oy );
        surface.restoreState();
    }
}

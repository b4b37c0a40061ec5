/*
 * Draws a rounded rectangle inset by a padding, with an optional fill, a required border colour
 * and an optional second border one pixel inside. The surface state is saved and restored around
 * the whole draw so its colour changes do not reach later drawing.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.ColorFilter;
import app.ui.base.Length;

public class RoundedBox extends Drawable
{
    Theme context;
    Length padding;
    Length cornerRadius;
    ColorFilter fillColor;
    ColorFilter borderColor;
    ColorFilter innerColor;

    public RoundedBox(Theme context, Length cornerRadius, ColorFilter fillColor, ColorFilter borderColor)
    {
        this(context, cornerRadius, fillColor, borderColor, null);
    }

    public RoundedBox(Theme context, Length cornerRadius, ColorFilter fillColor, ColorFilter borderColor, ColorFilter innerColor)
    {
        this.context = context;
        this.cornerRadius = cornerRadius;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.innerColor = innerColor;
        // Padding is none until setPadding replaces it.
        padding = Length.none();
    }

    public RoundedBox setPadding(Length rv)
    {
        padding = rv;
        return this;
    }
    
    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        surface.saveState();

        int rx = cornerRadius.pixels();
        int pd = padding     .pixels();
        // -1 marks that no inner colour was given.
        int ic = innerColor == null ? -1 : innerColor.color( context );
        int ox = x + pd;
        int oy = y + pd;
        int ww = width  - 2*pd;
        int wh = height - 2*pd;

        // The radius is capped at half the padded width and height: width 40, padding 5 and radius
        // 20 give ww 30 and rx 15, and a height of 20 then gives wh 10 and rx 5.
        if (2*rx > ww)
            rx = ww/2;
        if (2*rx > wh)
            rx = wh/2;

        if (fillColor != null)
        {
            surface.setFillColor( fillColor.color( context ) );
            surface.drawRoundRect( ox, oy, ww, wh, rx );
        }

        surface.setStrokeColor( borderColor.color( context ) );
        surface.drawRoundRect( ox, oy, ww, wh, rx );

        if (ic != -1)
        {
            surface.setStrokeColor( ic );
            // The inner outline shrinks by one pixel on each side and in radius so it sits just
            // inside the border.
            surface.drawRoundRect( ox+1, oy+1, ww-2, wh-2, rx-1 );
        }

        surface.restoreState();
    }
}

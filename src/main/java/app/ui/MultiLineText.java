package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.ColorFilter;
import app.ui.base.ColorSource;

/**
 * Draws a child with up to as many centred text lines below it as fit.
 */
public class MultiLineText extends Drawable
{
    Theme context;
    String[] lines;
    ColorSource style;
    ColorFilter color;
    Drawable child;

    public MultiLineText(Theme context, Drawable child, ColorSource style, String... lines)
    {
        this(context, child, style, ColorFilter.TRANSPARENT, lines);
    }

    public MultiLineText(Theme context, Drawable child, ColorSource style, ColorFilter color, String... lines)
    {
        this.context = context;
        this.child = child;
        this.style = style;
        this.color = color;
        this.lines = lines;
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        surface.setFontStyle( style.getFont( context ) );
        int lh = surface.getAscent() + surface.getDescent();
        int childHeight;

        // With no lines, or a line height of 5 px or less, the child gets the full height.
        if (lines.length > 0 && lh > 5)
        {
            // The line count comes from a quarter of the height. For example, height 400 and lh 20
            // give 5 lines, then it is clamped to 1..lines.length.
            int nl = (height >> 2) / lh;
            
            if (nl < 1) nl = 1;
            if (nl > lines.length) nl = lines.length;

            // Text lines go at the bottom, the child gets the space above
            childHeight = height - lh * nl;
            // oy is the baseline of the first line.
            int oy = y + childHeight + surface.getAscent();

            surface.setStrokeColor( color.color( context ) );

            for (int i = 0; i < nl; i++)
            {
                int tw = surface.stringWidth( lines[i] );
                // A line wider than the area starts at x when isLeftToRight(). Otherwise its right edge is
                // at x + width.
                int ox = (tw <= width ? x + (width - tw)/2 : (isLeftToRight() ? x : x + width - tw));

                surface.drawText( lines[i], ox, oy );
                oy += lh;
            }
        }
        else
            childHeight = height;

        if (child != null)
            child.draw( surface, x, y, width, childHeight );
    }
}

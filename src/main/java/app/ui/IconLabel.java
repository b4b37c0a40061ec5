/*
 * Draws a line of text with an optional square icon before it, the pair placed by an Alignment
 * inside the given area. draw forwards its stored fields to the static paintLabel, which other
 * code can call with its own values.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.text.Alignment;
import app.ui.base.ColorFilter;
import app.ui.base.SecondaryIFilter;

public class IconLabel extends Drawable
{
    Theme context;
    TextItem text;
    Drawable content;
    Alignment align;
    ColorFilter textColor;

    public IconLabel(Theme context, String text, Alignment align)
    {
        this(context, new TextItem( text ), align);
    }

    public IconLabel(Theme context, TextItem text, Alignment align)
    {
        this.context = context;
        this.text = text;
        this.align = align;
        // The text colour stays SecondaryIFilter until setTextColor replaces it.
        textColor = new SecondaryIFilter();
    }

    public IconLabel setAlign(Alignment align)
    {
        this.align = align;
        return this;
    }

    public IconLabel setContent(Drawable icon)
    {
        content = icon;
        return this;
    }

    public IconLabel setTextColor(ColorFilter color)
    {
        textColor = color;
        return this;
    }

    public IconLabel setText(TextItem msg)
    {
        text = msg;
        return this;
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        paintLabel( surface, context, align, textColor, x, y, width, height, text, content );
    }

    public static void paintLabel(GraphicsPainter surface, Theme context,
                                  Alignment align, ColorFilter colorSource,
                                  int px, int py, int pw, int ph,
                                  TextItem msg, Drawable icon)
    {
        surface.setFontStyle( context.mediumFont );
        int d = surface.getDescent();
        // tw is the text width plus one descent of padding on each side, or 0 when there is no
        // text.
        int tw = (msg == null ? 0 : surface.textWidth( msg ) + d*2);
        int ox;

        if (icon != null)
        {
            // The icon is a square as tall as the medium font's line. For ascent 12, descent 4 and
            // text width 50: icw 16, tw 58, split 78.
            int icw = surface.getAscent() + surface.getDescent();
            int split = icw + d + (tw == 0 ? 0 : tw);
            // With no text the icon alone is centred; otherwise the alignment offset is taken for
            // icon, gap and text together.
            ox = px + (tw == 0 ? (pw - icw) / 2 : align.offset( pw, split ) + d);
            icon.draw( surface, ox, py + (ph - icw) / 2, icw, icw );
            // The text then starts one descent after the icon's right edge.
            ox += icw + d;
        }
        else
            ox = px + (align.offset( pw, tw ) + d);

        if (msg != null)
        {
            // The font and stroke colour set here stay on the surface after this method returns.
            surface.setStrokeColor( colorSource.color( context ) );
            int oy = surface.measureRange( py, ph );
            surface.drawText( msg, ox, oy );
        }
    }
}

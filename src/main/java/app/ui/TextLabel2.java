/*
 * Draws a centred text item or, when built from an index, the Theme symbol for that index, between
 * a save and restore of the surface state. It sets no font, so it uses whatever font the surface
 * already has.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.ui.base.ColorFilter;
import app.ui.base.LengthColor;

public class TextLabel2 extends Drawable
{
    Theme context;
    TextItem text;
    int index;
    ColorFilter colorSource;
    boolean highlighted;

    public TextLabel2(Theme context, int index)
    {
        this(context, index, null);
    }

    public TextLabel2(Theme context, int index, ColorFilter color)
    {
        this.context = context;
        this.index = index;
        // Without a colour, LengthColor supplies the stroke colour.
        colorSource = ( color == null ? new LengthColor() : color );
        highlighted = false;
    }

    public TextLabel2(Theme context, char text)
    {
        this(context, new TextItem( text ), null);
    }

    public TextLabel2(Theme context, char text, ColorFilter color)
    {
        this(context, new TextItem( text ), color);
    }

    public TextLabel2(Theme context, String text)
    {
        this(context, new TextItem( text ), null);
    }

    public TextLabel2(Theme context, String text, ColorFilter color)
    {
        this(context, new TextItem( text ), color);
    }

    public TextLabel2(Theme context, TextItem text)
    {
        this(context, text, null);
    }

    public TextLabel2(Theme context, TextItem text, ColorFilter color)
    {
        // Text constructors leave index at 0; it matters only when text is null.
        this.context = context;
        this.text = text;
        colorSource = ( color == null ? new LengthColor() : color );
        highlighted = false;
    }

    /**
     * Once set the highlight stays, as no method clears it.
     */
    public TextLabel2 highlight()
    {
        highlighted = true;
        return this;
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        surface.saveState();
        // setColor takes the Theme's highlight or normal colour, while the text itself gets the
        // stroke colour from colorSource.
        surface.setColor( highlighted ? context.highlightColor : context.normalColor );
        surface.setStrokeColor( colorSource.color( context ) );
        TextItem msg = ( text == null ? context.symbols.getSymbol( index ) : text );
        int ww = surface.textWidth( msg );
        int yy = surface.measureRange( y, height );
        // Horizontal centring uses the measured width; vertical placement comes from measureRange.
        surface.drawText( msg, x + (width - ww) / 2, yy );
        surface.restoreState();
    }
}

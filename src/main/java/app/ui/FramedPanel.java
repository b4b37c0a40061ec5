/*
 * Panel element that paints an optional background over its whole view and an optional content
 * drawable inset from every edge. The setters only store drawables and all but setContent return
 * the panel for chaining; all painting happens in draw.
 */
package app.ui;

import app.graphics.Bitmap;
import app.graphics.GraphicsPainter;
import app.ui.base.ColorFilter;
import app.ui.base.Length;

public class FramedPanel extends PositionedElement
{
    Length inset;
    Drawable background;
    Drawable content;

    public FramedPanel(ContainerWidget parent, Layer layer)
    {
        super( parent, layer );
        // The default inset is 0.03 points, turned into pixels at draw time.
        inset = Length.ofPoints( 0.03 );
    }

    public FramedPanel setInset(Length rv)
    {
        inset = rv;
        return this;
    }

    public FramedPanel setBackground(int color)
    {
        return setBackground( new FillDrawable( color ) );
    }

    public FramedPanel setBackground(Theme context, ColorFilter color)
    {
        return setBackground( new FillDrawable( context, color ) );
    }

    public FramedPanel setBackground(Drawable element)
    {
        background = element;
        return this;
    }

    public void setContent(Drawable element)
    {
        content = element;
    }

    public void setContent(Bitmap image)
    {
        content = new ScaledImage( image );
    }

    @Override
    public void draw(GraphicsPainter surface, Theme context, int viewWidth, int viewHeight)
    {
        if (background != null)
            background.draw( surface, 0, 0, viewWidth, viewHeight );

        if (content != null)
        {
            int d = inset.pixels();
            // With a view of 200×100 and d of 6, content gets the rectangle at 6,6 sized 188×88;
            // an inset over half the view gives negative sizes.
            content.draw( surface, d, d, viewWidth - 2*d, viewHeight - 2*d );
        }
    }
}

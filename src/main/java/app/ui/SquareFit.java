/*
 * Draws its child in a centred square of a fixed Length when that fits strictly inside the area,
 * otherwise over the whole area.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.ui.base.Length;

public class SquareFit extends Drawable
{
    Drawable child;
    Length size;

    public SquareFit(Drawable child, Length size)
    {
        this.child = child;
        this.size = size;
    }

    public void setChild(Drawable element)
    {
        child = element;
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        if (child == null)
            return;

        int sz = size.pixels();

        // Size 48 in 100×60 puts the child at x+26, y+6; if either side is not larger than the
        // size, the child gets the full, possibly non-square area.
        if (sz < width && sz < height)
            child.draw( surface, x + (width - sz)/2, y + (height - sz)/2, sz, sz );
        else
            child.draw( surface, x, y, width, height );
    }
}

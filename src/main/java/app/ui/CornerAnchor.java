/*
 * Places a child drawable in a square of fixed size, either centred in the area or set into one
 * corner with a margin from both edges. Both lengths are kept as Length values and turned into
 * pixels on every draw.
 */
package app.ui;

import app.graphics.Bitmap;
import app.graphics.GraphicsPainter;
import app.ui.base.Length;

public class CornerAnchor extends Drawable
{
    Drawable child;
    Bitmap image;
    Length size;
    Length margin;
    Anchor anchor;

    public CornerAnchor(Drawable child, double p0, double p1, Anchor anchor)
    {
        this.child = child;
        this.size   = Length.ofPoints( p0 );
        this.margin = Length.ofPoints( p1 );
        this.anchor = anchor;
    }

    public CornerAnchor(Bitmap image, double p0, double p1, Anchor anchor)
    {
        // The bitmap is wrapped in a ScaledImage whose one level size is the same p0 used for the
        // square.
        this(new ScaledImage( image, p0 ), p0, p1, anchor);
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        int m = margin.pixels();
        int s = size.pixels();
        int clipX, clipY;

        if (anchor == Anchor.CENTER)
        {
            clipX = (width - s) / 2;
            clipY = (height - s) / 2;
        }
        else
        {
            // Only NORH_WEST and SOUTH_WEST go left and only NORH_WEST and NORTH_EAST go top. With
            // width 100, s 20 and m 5, NORTH_EAST gives clipX 75 and clipY 5.
            clipX = (anchor == Anchor.NORH_WEST || anchor == Anchor.SOUTH_WEST) ? m : width - s - m;
            clipY = (anchor == Anchor.NORH_WEST || anchor == Anchor.NORTH_EAST) ? m : height - s - m;
        }

        child.draw( surface, x + clipX, y + clipY, s, s );
    }
}

/*
 * Draws a bitmap fitted inside the area, centred and never enlarged, optionally on a checkered
 * backdrop.
 */
package app.ui;

import app.graphics.Bitmap;
import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;

public class ThumbnailView extends Drawable
{
    Bitmap image;
    boolean checkered;

    public ThumbnailView(Bitmap bitmap)
    {
        image = bitmap;
        checkered = false;
    }

    public ThumbnailView(Bitmap bitmap, boolean checkered)
    {
        this.image = bitmap;
        this.checkered = checkered;
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        // A missing or invalid image, or an area of 3 pixels or less on a side, draws nothing.
        if (image == null || !image.isValid() || width<=3 || height<=3)
            return;
        
        double w0 = image.getWidth();
        double h0 = image.getHeight();
        double f1 = width  / w0;
        double f2 = height / h0;
        double f  = (f1 < f2 ? f1 : f2);

        if (f > 1.0)
            f = 1.0; // Never scale up

        // For a 50×40 image in 200×200, f is clamped from 4 to 1, so the image keeps 50×40 and
        // starts at x+75, y+80.
        int xw = (int) Math.round( w0 * f );
        int xh = (int) Math.round( h0 * f );
        int o0 = x + (width  - xw) / 2;
        int o1 = y + (height - xh) / 2;
        int r0 = o0 + xw;
        int r1 = o1 + xh;

        if (checkered)
        {
            // dw is the checker square size; clipping to the image rectangle trims squares at its
            // edges.
            int dw = scaleValue( 0.14 );

            surface.clipRect( (double) o0, (double) o1, (double) xw, (double) xh );
            surface.setFillColor( 0xa0a0a0 );
            surface.drawRect( x, y, width, height );
            surface.setFillColor( 0x505050 );

            for (int ox = o0; ox < r0; ox += dw)
                for (int oy = o1; oy < r1; oy += dw)
                {
                    // A square is drawn dark when its column plus row index is odd, giving the
                    // alternating pattern over the lighter base fill.
                    if ((((ox - o0) / dw + (oy - o1) / dw) & 1) == 1)
                        surface.drawRect( ox, oy, dw, dw );
                }

            // The clip is restored before the image is drawn, so only the pattern is limited and
            // the image lands on top.
            surface.restoreClip();
        }

        BoundingBox srcArea = new BoundingBox( 0, 0, w0, h0 );
        BoundingBox dstArea = new BoundingBox( o0, o1, xw, xh );
        surface.drawImage( image, srcArea, dstArea );
    }
}

/*
 * Draws a bitmap cropped to fill the target area and, when built with a Theme, overlays caption
 * lines taken from the bitmap's description and author properties. The constructor builds the
 * lines once, setAlignment picks which part of the image the crop keeps and which side the caption
 * uses, and draw does the crop and the text.
 */
package app.ui;

import app.graphics.Bitmap;
import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import java.util.ArrayList;
import java.util.Collections;

public class ImageCaption extends Drawable
{
    Theme context;
    Bitmap image;
    String[] lines;
    int alignX;
    int alignY;

    public ImageCaption(Bitmap image)
    {
        this.image = image;
        alignX = alignY = 0;
    }

    public ImageCaption(Theme context, Bitmap image)
    {
        this.context = context;
        this.image = image;
        alignX = alignY = 0;

        // Without a valid image or a Theme, lines stays null and draw shows only the image.
        if (!image.isValid() || context == null)
            return;
        
        ArrayList<String> lst = new ArrayList<String>();
        String desc = image.getProperty( "description" );
        // Both spaced dash characters become " - " so one separator splits the description.
        desc = desc.replace( " \u2010 ", " - " );
        desc = desc.replace( " \u2012 ", " - " ); // 0x2012 as the dash

        while (desc.length() > 0)
        {
            String fld;
            int delim = desc.indexOf( " - " );

            if (delim < 0)
            {
                fld = desc;
                desc = "";
            }
            else
            {
                fld = desc.substring( 0, delim );
                desc = desc.substring( delim + 3 );
            }

            // Fields are trimmed and empty ones dropped, so repeated separators add no blank
            // lines.
            fld = fld.trim();
            if (fld.length() > 0)
                lst.add( fld );
        }

        String auth = image.getProperty( "author" );
        auth = auth.trim();

        if (auth.length() > 0)
            lst.add( auth );
        
        if (lst.size() > 0)
        {
            // Lines are drawn upwards from the bottom, so the reversal puts the author lowest and
            // the first description field highest: description "Lake - Dusk" with author "A" is
            // stored as [A, Dusk, Lake].
            Collections.reverse( lst );
            lines = lst.toArray( new String[ lst.size() ] );
        }
    }

    public ImageCaption setAlignment(Point2 vec)
    {
        return setAlignment( (int) Math.round( vec.x ), (int) Math.round( vec.y ) );
    }

    public ImageCaption setAlignment(int x, int y)
    {
        // Only the sign of each component is kept, so 5 and 1 mean the same side; the Point2
        // overload rounds first, so 0.4 counts as centred.
        alignX = (x == 0 ? 0 : (x < 0 ? -1 : 1));
        alignY = (y == 0 ? 0 : (y < 0 ? -1 : 1));
        return this;
    }

    @Override
    public void draw(GraphicsPainter surface, int x, int y, int width, int height)
    {
        if (!image.isValid() || width <= 0|| height <= 0)
            return;

        double w0 = image.getWidth();
        double h0 = image.getHeight();
        double f1 = w0 / width;
        double f2 = h0 / height;
        // The smaller ratio picks the largest image region with the target's aspect ratio. Image
        // 400×200 into 100×100 gives f 2 and a 200×200 region, with ox 100 when centred, 0 when
        // alignX is negative and 200 when positive.
        double f  = (f1 < f2 ? f1 : f2);
        int w = (int) Math.round( width  * f );
        int h = (int) Math.round( height * f );
        double ox = (alignX == 0 ? (w0 - w)/2 : (alignX < 0 ? 0 : w0 - w));
        double oy = (alignY == 0 ? (h0 - h)/2 : (alignY < 0 ? 0 : h0 - h));

        BoundingBox srcArea = new BoundingBox( ox, oy, w, h );
        BoundingBox dstArea = new BoundingBox( x, y, width, height );
        surface.drawImage( image, srcArea, dstArea );

        if (lines == null || context == null)
            return;

        surface.setFontStyle( context.tinyFont );
        int px = x + surface.getAscent();
        int py = y + height - 2*surface.getDescent();

        // The caption text is drawn at scale 2.5, and the scale is set back to 1.0 after the loop.
        surface.setScale( 2.5 );

        for (int i = 0; i < lines.length; i++)
        {
            // With alignX negative each line is placed flush with the right edge instead of one
            // ascent in from the left.
            if (alignX < 0)
                px = x + width - surface.getAscent() - surface.stringWidth( lines[i] );

            surface.setStrokeColor( 0x202020 );
            // The outline goes first so the fill in the second colour lands on top of it.
            surface.drawOutlineText( lines[i], px, py );
            surface.setStrokeColor( 0xf0f0f0 );
            surface.drawText( lines[i], px, py );
            py -= surface.getAscent() + surface.getDescent();
        }

        surface.setScale( 1.0 );
    }
}

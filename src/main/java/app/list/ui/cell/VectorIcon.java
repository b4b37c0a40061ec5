package app.list.ui.cell;

import app.graphics.AffineMatrix;
import app.graphics.Expression;
import app.graphics.GraphicsPainter;
import app.graphics.Path2;
import app.graphics.Outline;
import app.graphics.Point2;
import app.notify.CodedException;
import app.text.AppSettings;
import app.text.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shapes are read from a resource. The first non-blank line is the scale, and each later line is
 * one shape expression.
 */
public class VectorIcon
{

// Attributes
// ==========

    double scale;
    Path2[] shapes;

// Construction
// ============

    VectorIcon( String name )
    {
        // A negative scale means the scale line has not been read yet. Null shapes mean draw does
        // nothing.
        scale = -1;
        shapes = null;

        {
            // Parse icon info: first the scale, then one shape per line. A missing resource reads as
            // no lines and leaves no shapes.
            List<Path2> p = new ArrayList<>();
            // Blank lines are skipped. A negative scale value leaves scale unread, so the next
            // line is tried as the scale again.
            for ( String line : (List<String>) StringUtils.readLines(AppSettings.openResource(name)) )
            {
                line = line.trim();
                if ( line.length() > 0 )
                {
                    // Read scale?
                    if ( scale < 0 )
                    {
                        // Yes: read icon scale
                        try
                        {
                            scale = Double.parseDouble( line );
                            // Values over 1 are inverted. For example, 24 becomes 1/24, so
                            // coordinates up to 24 span the full width, while 0.5 stays as is.
                            if ( scale > 1 )
                            {
                                scale = 1 / scale;
                            }
                        }
                        catch ( NumberFormatException e )
                        {
                            // Invalid scale: give up
                            break;
                        }
                    }
                    else
                    {
                        // No: evaluate shape expression
                        try
                        {
                            // A line that fails to evaluate is dropped on its own, and the rest
                            // still load.
                            p.add( new Expression(line).evaluate() );
                        }
                        catch ( CodedException h )
                        {
                            // Ignore single item
                        }
                    }
                }
            }

            // Store the shapes
            shapes = p.size() == 0 ? null : p.toArray( new Path2[p.size()] );
        }
    }

// Methods
// =======

    public void draw( GraphicsPainter g, int left, int top, int width )
    {
        // A scale of 0 keeps the parsed shapes but draws nothing.
        if ( shapes != null && scale > 0.0 )
        {
            // Create transformation matrix
            AffineMatrix m = new AffineMatrix( new Point2(left, top), 0.0, width * scale );
            Outline[] p = new Outline[shapes.length];
            for (int i = 0; i < shapes.length; i++)
            {
                p[i] = shapes[i].toPathTransformed( m );
                g.drawShape( p[i] );
            }
            
            // Paint inline highlight
            g.setStrokeColor( 0x40000000 );
            for ( Outline j : p )
            {
                g.drawShape( j );
            }
        }
    } // draw()

} // class VectorIcon

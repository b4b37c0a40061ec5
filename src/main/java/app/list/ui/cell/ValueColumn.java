/*
 * Measures and paints a record's value as the text its Slot produces; painting offsets it
 * horizontally by the Slot's alignment within w and places the baseline through measureRange over
 * y and h.
 */
package app.list.ui.cell;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.alerts.Slot;
import app.ui.Theme;

/**
 * Value column component.
 */
public class ValueColumn extends ValueFormatter
{
// Attributes
// ==========
    
    Slot owner;
    
// Construction
// ============
    
    public ValueColumn( Slot _owner )
    {
        owner = _owner;
    }
    
// Methods
// =======
    
    @Override
    public int measure( Record r, TextMetrics metrics )
    {
        return metrics.stringWidth( owner.toText(r) );
    }

    @Override
    public void paint( GraphicsPainter g, Theme context, int x, int y, int w, int h,
                       Record r )
    {
        // A null record or empty text paints nothing, leaving the cell blank.
        if ( r != null )
        {
            String text = owner.toText( r );
            if ( text.length() > 0 )
            {
                g.drawText( text, x + owner.getAlignment().offset(w, g.stringWidth(text)), 
                                  g.measureRange(y, h) );
            }
        }
    }

} // class ValueColumn

package app.list.ui.cell;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.alerts.Slot;

/**
 * Text cell with long text trimming.
 */
public class TruncatedTextCell extends CellSizer
{
    static final int MAX_LENGTH = 25;
    /**
     * Longer text keeps 23 characters plus " ...". For example, a 30-character text becomes 27
     * characters.
     */
    static final int TRIM_LENGTH = MAX_LENGTH - 2;

// Attributes
// ==========

    Record item;
    Slot formatter;
    long cachedVersion;
    String cachedText;

// Construction
// ============

    /**
     * Creates a new text cell.
     * @param _item the item to show
     * @param _formatter the formatter for the item's text
     */
    public TruncatedTextCell( Record _item, Slot _formatter )
    {
        item = _item;
        formatter = _formatter;
        cachedText = "";
        cachedVersion = -1;
    }

// Methods
// =======

    @Override
    public int measure( TextMetrics metrics )
    {
        // Check cache
        long version = item.getTimestamp();
        // The cache is keyed on the record timestamp. The initial -1 forces a format on the first
        // measure, unless the timestamp itself is -1.
        if ( cachedVersion != version )
        {
            // New time stamp: re-cache
            cachedVersion = version;
            cachedText = formatter.toDisplay( item ).trim();

            // Maybe truncate
            if ( cachedText.length() > MAX_LENGTH )
            {
                cachedText = cachedText.substring( 0, TRIM_LENGTH ) + " ...";
            }
        }

        // Return minimum width
        return cachedText.length() > 0 ?
                metrics.stringWidth( cachedText ) : 0;
    } // measure()

    /**
     * Draws only what measure cached, so measure must run first. w is not used.
     */
    @Override
    public void paint( GraphicsPainter g, int x, int y, int w )
    {
        // Empty?
        if ( cachedText.length() > 0 )
        {
            // No: do draw
            g.drawText( cachedText, x, y );
        }
    }

} // class TruncatedTextCell

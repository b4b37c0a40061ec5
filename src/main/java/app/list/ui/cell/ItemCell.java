package app.list.ui.cell;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.text.AppSettings;
import app.ui.Theme;
import app.ui.base.Length;

/**
 * A complex drawable item for list rows. Supports multiple texts, status icons,
 * and other data.
 */
public class ItemCell
{
    public static final int STYLE_PLAIN = 0;
    public static final int STYLE_BOLD = 1;
    public static final int STYLE_ITALIC = 2;

// Attributes
// ==========

    int level;
    Length padding;
    StatusIcon status;
    CellRenderer icon;
    CellSizer trailing;
    CellSizer[] items;
    String text;

// Construction & Copy
// ===================

    /**
     * Creates a new empty item cell.
     */
    public ItemCell()
    {
        // An empty cell has no icon, status or items. It paints with the default layout, and
        // paintItems draws nothing for null items.
        this( null, null, null, null, "" );
    }

    /**
     * Creates a new item cell from components.
     * @param _status the status icon drawable
     * @param _trailing the text aligned at the right
     * @param _items the item texts
     * @param _text the main text
     */
    public ItemCell( StatusIcon _status, CellSizer _trailing,
                     CellSizer[] _items, String _text )
    {
        this( null, _status, _trailing, _items, _text );
    }

    /**
     * Creates a new item cell from components.
     * @param _icon the leading icon
     * @param _status the status icon drawable
     * @param _trailing the text aligned at the right
     * @param _items the item texts
     * @param _text the main text
     */
    public ItemCell( CellRenderer _icon, StatusIcon _status, CellSizer _trailing,
                     CellSizer[] _items, String _text )
    {
        icon = _icon;
        status = _status;
        trailing = _trailing;
        items = _items;
        text = _text;

        // The padding is a point length, converted to pixels on every paint so it follows the
        // current scale.
        padding = Length.ofPoints( 0.03 );
    }

// Methods
// =======

    /**
     * Sets the indentation level when dragging.
     * @param _level the new level
     */
    public void setLevel( int _level )
    {
        level = _level;
    }

    /**
     * Check if the given level is above this item's.
     * @param _level the level to check
     * @return {@code true} if this item's level is lower then {@code _level}
     */
    public boolean isLevelBelow( int _level )
    {
        return level < _level;
    }

    /**
     * Gets the search text.
     * @return the item's text
     */
    public String getText()
    {
        return text;
    }

    /**
     * Draws the complex item cell.
     * @param g the painter
     * @param context the active theme
     * @param _left the graphics context left
     * @param _top the graphics context top
     * @param _width the available graphics width
     * @param _height the available graphics height
     * @param d not used
     */
    public void paint( GraphicsPainter g, Theme context,
                       int _left, int _top, int _width, int _height, int d )
    {
        int pad = padding.pixels();
        int left = _left + pad;
        int top = _top + pad;
        // Padding is taken from both sides. For example, pad 2 and width 100 leave 96.
        int width = _width - (pad << 1);
        int height = _height - (pad << 1);
        boolean align = AppSettings.isAutoLayout();

        // Too short cell (momentary case)?
        if ( height < context.sizes.rowHeight )
        {
            g.setStrokeColor( context.textColor );
            g.setFontStyle( context.defaultFont );
            g.clipRect( left, top, width, height );
            g.drawText( text,
                        left + Alignment.CENTER.offset(width, g.stringWidth(text)) ,
                        g.measureRange(top, height) );
            g.restoreClip();
        }
        else
        {
            // Leading icon
            if ( icon != null )
            {
                int iw = icon.getWidth();
                // The icon uses its width plus one pad gap. With auto layout it sits at the left
                // and the content moves right. Otherwise it sits at the right edge, after the
                // reduced width.
                width -= iw + pad;
                int x = align ? left : left + width + pad;
                if ( align )
                {
                    left += iw + pad;
                }
                g.clipRect( x, top, iw, height );
                icon.paint( g, context, x, top, iw, height );
                g.restoreClip();
            }

            // Layout
            boolean needStatus = (status != null) && status.needsAttention();
            if ( (trailing == null) && (!needStatus) )
            {
                // Default layout
                paintItems( g, context, left, top, width, height );
            }
            else
            {
                // Layout with record status and trailing text
                g.setColor( context.highlightColor );
                g.setStrokeColor( context.opacity );
                g.setScale( 1.0 );
                TextMetrics textMetrics = g.getTextMetrics();

                // The status flag is a square of side (ascent - descent). Its slot adds the
                // descent as a gap after it.
                int h = g.getAscent() - g.getDescent(); // Status flag size
                int w1 = needStatus ? h + g.getDescent() : 0; // Status flag width
                // The upper 40% holds the flag and trailing text, and the items go below. For
                // example, height 50 gives y1 = 20.
                int y1 = (int)(height * 0.400); // info text y boundary
                int w2 =
                    (trailing == null ? 0 : trailing.measure(textMetrics)) + w1; // Flag and title
                int x = left; // Trailing text x
                // If the header fits, it is centered. If it is too wide, auto layout keeps the
                // left start and overflows right, and the other layout aligns right and overflows
                // left.
                if ( w2 < width )
                {
                    // Center horizontally
                    x += (width - w2) / 2;
                }
                else
                {
                    // Too long for item
                    if ( !align )
                    {
                        // Right align
                        x += width - w2;
                    }
                }

                int y0 = textMetrics.baselineY( top, y1 - 2 ); // Text baseline y
                int y2 = top + y1; // Items y base
                int xx = left + width / 2;
                int half = g.getAscent() / 2;
                // A short separator, one ascent wide, centered on the boundary between header and
                // items.
                g.drawLine( xx - half, y2, xx + half, y2 );
                // One clip covers both header and items and is restored after paintItems.
                g.clipRect( left, top, width, height );

                // Left aligned?
                if ( needStatus && align && w1 > 0 )
                {
                    // Yes: flag, then status
                    status.paint( g, context, x, y0 - h, h );
                    x += w1;
                }

                // Trailing text
                if ( trailing != null )
                {
                    g.setStrokeColor( context.textColor );
                    // The trailing cell gets exactly its own measured width, since w2 includes w1.
                    trailing.paint( g, x, y0, w2 - w1 );
                    x += w2 - w1;
                }

                // Right aligned?
                if ( needStatus && !align && w1 > 0 )
                {
                    // Yes: status, then flag
                    status.paint( g, context, x, y0 - h, h );
                    x += w1;
                    g.setStrokeColor( context.textColor );
                }

                // Update info lines
                paintItems( g, context, left, y2, width, height - y1 );
                g.restoreClip();
            }
        }
    } // paint()

    /**
     * Draws nothing for null or empty items. One or two items get one line each. With three or
     * more, only the first three are drawn, on two lines.
     */
    void paintItems( GraphicsPainter g, Theme context, int left, int top, int width,
                     int height )
    {
        // Not empty?
        if ( items != null && items.length > 0 )
        {
            boolean align = AppSettings.isAutoLayout();
            g.setStrokeColor( context.textColor );
            g.setFontStyle( context.defaultFont );
            TextMetrics textMetrics = g.getTextMetrics();
            // The first line's baseline sits at the vertical middle, raised by the descent.
            int y = top + height / 2 - g.getDescent();
            int yStep = textMetrics.getAscent() + textMetrics.getDescent();

            // Standard layout?
            if ( items.length < 3 )
            {
                // Yes: one item y line each
                for (int i = 0; i < items.length; i++)
                {
                    paintSingle( g, align, i, items[i].measure(textMetrics),
                                 left, y, width );
                    y += yStep;
                }
            }
            else
            {
                // Many-item layout: find best item distribution
                int w1 = items[0].measure( textMetrics );
                int w2 = items[1].measure( textMetrics );
                int w3 = items[2].measure( textMetrics );
                int h = g.stringWidth( " • " );

                // Are entries 0 and 1 shorter than 1 and 2?
                if ( w1 + w2 < w2 + w3 && w1 + w2 + h <= width )
                {
                    // Yes: entries 0 and 1 on first line
                    paintPair( g, align, 0, w1, w2, h, left, y, width );
                    paintSingle( g, align, 2, w3, left, y + yStep, width );
                }
                else
                {
                    // No: entry 0 on first line, 1 and 2 on second
                    paintSingle( g, align, 0, w1, left, y, width );
                    paintPair( g, align, 1, w2, w3, h, left, y + yStep, width );
                }
            }
        }
    } // paintItems()

    /**
     * Widths must come from measure before paint, because cells such as TruncatedTextCell paint
     * what measure cached.
     */
    void paintSingle( GraphicsPainter g, boolean align, int index, int w, int left, int y,
                      int width )
    {
        // A fitting item is centered. An overflowing one starts at the left with auto layout, or
        // ends at the right edge otherwise.
        int x = w < width ? (width - w) / 2 :
                             (align ? 0 : width - w);
        items[index].paint( g, left + x, y, w );
    } // paintSingle()

    void paintPair( GraphicsPainter g, boolean align, int index, int w1, int w2, int h,
                    int left, int y, int width )
    {
        int w = w1 + w2 + h;
        if ( w <= width )
        {
            CellSizer q1, q2;
            // Without auto layout, the pair and its widths are swapped so the order reads
            // mirrored.
            if ( align )
            {
                q1 = items[index];
                q2 = items[index + 1];
            }
            else
            {
                q1 = items[index + 1];
                q2 = items[index];
                int t = w1;
                w1 = w2;
                w2 = t;
            }
            // w now becomes the left offset. For example, width 100 and widths 30 + 20 + 10 start
            // the pair at 20.
            w = (width - w) / 2;
            q1.paint( g, left + w, y, w1 );
            w += w1;
            g.drawText( " • ", left + w, y );
            w += h;
            q2.paint( g, left + w, y, w2 );
        }
        else
        {
            // If the pair does not fit, only the entry at index is drawn and the second is left
            // out.
            paintSingle( g, align, index, w1, left, y, width );
        }
    }

} // class ItemCell

/*
 * A list row that shows one slot's label on one side and that slot's rendered value for the
 * selected record on the other. measure reports the label width so HistoryList can find the widest
 * label. layout then overwrites contentWidth with the shared label column width (jumpWidth), and
 * draw splits the row at that width.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.ui.Theme;

/**
 * Shows a key and a value
 */
class EntryItem extends ListItem {
    Slot entry;
    Record selection;
    final HistoryList list;
    EntryItem(HistoryList table, Slot attribute) {
        list = table;
        entry = attribute;
    }
    @Override
    void setSelection(Record stat) {
        selection = stat;
    }
    @Override
    void release() {
    }
    @Override
    public void measure(TextMetrics sizing, Theme theme, int innerWidth,
            int innerHeight) {
        // This label width feeds HistoryList's search for the widest content.
        contentWidth = sizing.textWidth(entry.getMinWidth());
        height = (int)(theme.sizes.rowHeight * SPACING);
        // Clamped so a single row is never taller than the column height.
        if (height > innerHeight) {
            height = innerHeight;
        }
    }
    @Override
    public void layout(int left, int top, int columnInnerWidth, int sub,
            int jumpWidth, int rowGap) {
        x = left;
        y = top + (rowGap >>> 1);
        width = columnInnerWidth;
        height = sub - rowGap;
        // From here on, contentWidth holds the shared label column width rather than this item's
        // own label width.
        contentWidth = jumpWidth;
    }
    @Override
    public void draw(GraphicsPainter painter, Theme theme, boolean stitching,
            int rowGap, boolean accent) {
        // A null slot draws nothing.
        if (entry != null) {
            // HistoryScroller passes accent as true on odd rows, which gives alternating highlight
            // bands.
            if (accent) {
                painter.setFillColor(theme.highlight.color);
                painter.drawRect(x, y, width, height);
            }
            painter.setFillColor(theme.background);
            painter.setStrokeColor(theme.opacity);
            // With stitching the label comes first and the value follows; otherwise the label
            // takes the rightmost contentWidth pixels and the value the rest. E.g. x=0, width=300,
            // contentWidth=100, rowGap=2 without stitching: label at 202 width 96, value at 2
            // width 196.
            int rx = stitching ? x + rowGap : x + width - contentWidth + rowGap,
                    rwid = contentWidth - (rowGap << 1),
                    vx = stitching ? x + contentWidth + rowGap : x + rowGap,
                    vwid = width - contentWidth - (rowGap << 1);
            int dy = painter.measureRange(y, height);
            String value = entry.toDisplay(selection);
            painter.clipRect(rx, y, rwid, height);
            int dx = rx + Alignment.BEGIN.offset(rwid,
                            painter.textWidth(entry.getMinWidth()));
            painter.drawText(entry.getMinWidth(), dx, dy);
            painter.restoreClip();
            painter.clipRect(vx, y, vwid, height);
            // The value is aligned to the END of its area, while the label is aligned to BEGIN.
            dx = vx + Alignment.END.offset(vwid,
                            painter.stringWidth(value));
            painter.drawText(value, dx, dy);
            painter.restoreClip();
        }
    }
}

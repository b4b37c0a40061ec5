/*
 * Base for HistoryList rows: layout fills x, y, width and height, which hitTest, the hover
 * listener and the painter then read. measure sets contentWidth, and layout may overwrite it. By
 * default an item spans one row, has no gap and is not a separator.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextMetrics;
import app.ui.Theme;

/**
 * Item in a history list
 */
abstract class ListItem {
    /**
     * SPACING multiplies the theme row height when items measure their height.
     */
    public static final double SPACING = 2.3, PADDING = 2.3;
    int x, y, width, height, contentWidth;
    boolean selected = false;
    ListItem hitTest(Point2 where) {
        // Bounds are half-open: the left and top edges hit, the right and bottom edges do not.
        return x <= where.x && where.x < x + width && y <= where.y && where.y <
                y + height ? this : null;
    }
    void onClear() {
    }
    int getRowSpan() {
        return 1;
    }
    boolean isSeparator() {
        return false;
    }
    /**
     * Weight for sharing spare column height in HistoryList.layoutItems; zero keeps the item
     * packed.
     */
    int getGap() {
        return 0;
    }
    abstract void setSelection(Record stat);
    abstract void release();
    abstract void measure(TextMetrics sizing, Theme theme, int innerWidth,
            int innerHeight);
    abstract void layout(int x, int y, int columnInnerWidth, int sub,
            int jumpWidth, int rowGap);
    abstract void draw(GraphicsPainter painter, Theme theme, boolean stitching,
            int rowGap, boolean accent);
}

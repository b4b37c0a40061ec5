/*
 * A list row that reports itself as a separator and draws a filled band with one centred text item
 * inside it. It ignores selection and release, contributes no content width to the shared label
 * column, and takes a height of SPACING row heights.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.ui.Theme;

/**
 * Item showing a centered text label
 */
class CenteredTextItem extends ListItem {
    TextItem text;
    final HistoryList list;
    CenteredTextItem(HistoryList table, TextItem text) {
        list = table;
        this.text = text;
    }

    @Override
    boolean isSeparator() {
        return true;
    }
    @Override
    void setSelection(Record stat) {
    }
    @Override
    void release() {
    }
    @Override
    public void measure(TextMetrics sizing, Theme theme, int innerWidth,
            int innerHeight) {
        contentWidth = 0;
        // Height is rowHeight times SPACING, truncated; e.g. 20 × 2.3 = 46.
        height = (int)(theme.sizes.rowHeight * SPACING);
    }
    @Override
    public void layout(int left, int top, int columnInnerWidth, int sub,
            int jumpWidth, int rowGap) {
        x = left;
        // Half the row gap goes above the band and the band is rowGap shorter than its slot, so
        // neighbouring rows stay rowGap apart.
        y = top + (rowGap >>> 1);
        width = columnInnerWidth;
        height = sub - rowGap;
    }
    @Override
    public void draw(GraphicsPainter painter, Theme theme, boolean stitching,
            int rowGap, boolean accent) {
        // draw line
        painter.setFillColor(theme.outline.dashLength);
        painter.drawRect(x, y, width, height);
        painter.setFillColor(theme.background);
        painter.setStrokeColor(theme.opacity);
        // The text is clipped to the band minus rowGap on each side.
        int innerX = x + rowGap;
        int innerWidth = width - (rowGap << 1);
        painter.clipRect(innerX, y, innerWidth, height);
        // The x position centres the measured text width inside that inner width.
        int stringWidth = painter.textWidth(text),
                dx = innerX + Alignment.CENTER.offset(innerWidth, stringWidth);
        painter.drawText(text, dx, painter.measureRange(y, height));
        painter.restoreClip();
    }
}

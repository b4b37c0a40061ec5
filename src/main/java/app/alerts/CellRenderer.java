/*
 * Paints each list cell as a status icon centered in the cell, and provides the comparator that
 * orders rows by deletion and kind.
 */
package app.alerts;

import app.data.Record;
import app.graphics.GraphicsPainter;
import app.list.ui.cell.StatusIcon;
import app.ui.CellIconPainter;
import app.ui.Theme;
import app.ui.base.Length;

import java.util.Comparator;

public class CellRenderer extends CellIconPainter {

    Length sizeCache;

    CellRenderer() {
        super(Length.ofPoints(0.34));
        // Icon size, converted to pixels on every paint.
        sizeCache = Length.ofPoints(0.18);
    }

    public Comparator getComparator() {
        return new CellComparator(this);
    }

    public void drawCell(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, Record logic, boolean repaint) {
        // With a 40×20 cell and a 10-pixel icon, the icon is drawn at x+15, y+5.
        int size = sizeCache.pixels();
        // icon centered in the cell
        StatusIcon.paintStatus(painter, theme, logic, x + (width - size) / 2, y + (height - size) / 2, size);
    }

    @Override
    public void paintIcon(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, Object source, boolean redraw) {
        drawCell(painter, theme, x, y, width, height, (Record)source, redraw);
    }
}

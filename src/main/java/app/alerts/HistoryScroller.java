/*
 * Content pane of a HistoryList that draws every list item and keeps a notified child in view.
 * Painting walks list.items and sets accent on odd row counts, so items spanning several rows keep
 * the striping aligned. When a child lies left of the visible area, or runs past its right edge,
 * the list scrolls to the page that shows that child's column.
 */
package app.alerts;

import app.graphics.GraphicsPainter;
import app.text.AppSettings;
import app.ui.ComponentPane;
import app.ui.ContainerWidget;
import app.ui.Layer;

import java.util.ArrayList;

class HistoryScroller extends ContainerWidget {
    final HistoryList list;
    HistoryScroller(HistoryList table, ContainerWidget owner, Layer backing) {
        super(owner, backing);
        list = table;
    }

    @Override
    public void onPaint(GraphicsPainter painter, int innerWidth,
            int innerHeight) {
        painter.setFillColor(theme.background);
        painter.setStrokeColor(theme.accent.color);
        // The auto-layout setting decides whether items draw the label before the value.
        boolean stitching = AppSettings.isAutoLayout();
        int item = 0;
        for (ListItem entry : (ArrayList<ListItem>)list.items) {
            entry.draw(painter, theme, stitching, list.rowGap,
                    (item & 1) == 1);
            // Advances by each item's row span, so the stripe parity counts rows rather than
            // items.
            item += entry.getRowSpan();
        }
    }

    @Override
    protected void notifyChild(ComponentPane handler) {
        // pos is the child's x shifted by the scroll pane's own x within the list.
        int x = handler.getX(),
                pos = x + list.scrollPane.getX();
        // A child starting left of the view becomes the first visible column; e.g. x=700,
        // leftOffset 30, column 300 gives page 670/330 = 2.
        if (pos < 0) {
            list.scrollToPage(
                    (x - list.leftOffset) / (list.columnInnerWidth +
                            list.leftOffset));
        }
        else if (pos + handler.getWidth() > list.getWidth()) {
            // A child ending past the right edge becomes the last visible column; scrollToPage
            // ignores the negative pages this can give.
            list.scrollToPage(
                    (x - list.leftOffset) / (list.columnInnerWidth +
                            list.leftOffset) - list.visibleColumns + 1);
        }
        super.notifyChild(handler);
    }

    @Override
    protected void setRect(int left, int top, int innerWidth,
            int innerHeight) {
        super.setRect(left, top, innerWidth, innerHeight);
    }
}

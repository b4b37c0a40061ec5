/*
 * Turns clicks on the page-dot strip and mouse-wheel steps into page changes on a HistoryList.
 */
package app.alerts;

import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.InputHandler;
import app.ui.ScrollEvent;

class HistoryClickListener extends InputHandler {
    final HistoryList list;
    HistoryClickListener(HistoryList table, ComponentPane view) {
        super(view);
        list = table;
    }
    @Override
    public void onClick(Point2 where) {
        // Only clicks in the bottom itemHeight band count, and only when there is more than one
        // page.
        if (list.pageCount > 1 && where.y > list.getHeight() - list.itemHeight) {
            // This is the same first-dot x that HistoryList.onPaint uses; the click offset divided
            // by the dot spacing gives a page index, which scrollToPage range-checks.
            int innerX =
                    (list.getWidth() - list.itemWidth * (list.pageCount - 1)) / 2;
            list.scrollToPage((int)Math.round((where.x - innerX) /
                    list.itemWidth));
        }
    }
    @Override
    public void onWheel(Point2 where, ScrollEvent event) {
        // The wheel delta is added to the current page, and results outside 0..pageCount-1 are
        // ignored.
        int index = list.currentPage + event.getDelta();
        if (index >= 0 && index < list.pageCount) {
            list.scrollToPage(index);
        }
    }
}

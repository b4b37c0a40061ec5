/*
 * Tracks at most one hovered ListItem by hit-testing list.items; it sets that item's selected flag
 * and asks for a repaint. Drag, exit, release and click all clear the hover, and a click first
 * calls onClear on the hovered item.
 */
package app.alerts;

import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.InputHandler;

import java.util.ArrayList;

/**
 * Listens for hovering over individual items in the list
 */
class HistoryHoverListener extends InputHandler {
    ListItem hovered;
    final HistoryList list;
    HistoryHoverListener(HistoryList table, ComponentPane view) {
        super(view);
        list = table;
    }
    @Override
    public void onHover(Point2 where) {
        // Unmarking the previous item first keeps at most one item marked.
        clearHover();
        for (ListItem item : (ArrayList<ListItem>)list.items) {
            // If no item is hit, hovered ends as null, because the last hitTest result is
            // assigned.
            if ((hovered = item.hitTest(where)) != null) {
                hovered.selected = true;
                list.requestRepaint();
                break;
            }
        }
    }
    @Override
    public void onDrag(Point2 from, Point2 to) {
        clearHover();
    }
    @Override
    public void onExit(Point2 where) {
        clearHover();
    }
    @Override
    public void clearHover() {
        // Repaints only when a flag actually changes, so moves outside any item cause no repaint.
        if (hovered != null && hovered.selected) {
            hovered.selected = false;
            list.requestRepaint();
        }
        hovered = null;
    }
    @Override
    public void onClick(Point2 where) {
        if (hovered != null) {
            // The item's click action runs before the hover is cleared.
            hovered.onClear();
        }
        clearHover();
    }
    @Override
    public void onRelease(Point2 where) {
        clearHover();
    }
}

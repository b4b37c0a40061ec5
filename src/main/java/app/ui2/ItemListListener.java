/*
 * Touch handler for ItemListView. A press selects the enabled row under the pointer, a drag or a
 * release clears the selection, and a tap activates whichever row the press selected.
 */
package app.ui2;

import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.InputHandler;

import java.util.ArrayList;

class ItemListListener extends InputHandler {
    final ItemListView owner;

    ItemListListener(ItemListView owner, ComponentPane pane) {
        super(pane);
        this.owner = owner;
    }

    @Override
    public void onPress(Point2 position) {
        int offset = owner.topOffset;
        int pixels = owner.rowHeight.pixels();
        // The selection is cleared first, so a press below every row leaves nothing selected.
        owner.selectedItem = null;

        for (ListItem child : (ArrayList<ListItem>) owner.items) {
            // Disabled items take up no row, which matches hitTest and onPaint.
            if (!child.isEnabled())
                continue;

            offset += pixels;
            // With topOffset 2 and 30-pixel rows, y 10 hits the first row (end 32), and y 40 hits
            // the second (end 62).
            if (position.y < offset) {
                owner.selectedItem = child;
                owner.requestRepaint();
                return;
            }
        }
    }

    @Override
    public void onDrag(Point2 start, Point2 position) {
        clearSelection();
    }

    @Override
    public void onRelease(Point2 position) {
        clearSelection();
    }

    @Override
    public void clearSelection() {
        if (owner.selectedItem != null) {
            owner.selectedItem = null;
            owner.requestRepaint();
        }
    }

    @Override
    public void onTap(Point2 position) {
        if (owner.selectedItem != null) {
            // The item is activated before the selection is cleared and the view repainted.
            owner.selectedItem.activate();
            owner.selectedItem = null;
            owner.requestRepaint();
        }
    }
}

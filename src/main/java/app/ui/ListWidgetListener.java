/*
 * Turns pointer input on the popup list into selection and activation. Moves map the pointer's y
 * to a visible row through indexAt and store the row and its hover offset in the owner's
 * selectedIndex and selectedOffset, which onPaint reads to draw the highlight. A click activates
 * the selected row after detaching the dialog, and losing active status clears the selection.
 */
package app.ui;

import app.graphics.Point2;

class ListWidgetListener extends InputHandler {

    final ListWidget owner;

    ListWidgetListener(ListWidget owner, ComponentPane pane) {
        super(pane);
        this.owner = owner;
    }

    int indexAt(Point2 location) {
        // Subtracting padding puts y in the same space as item offsets: padding 5 and y 27 give
        // 22, inside a row with offset 20 and size 20.
        int offset = (int) location.y - this.owner.padding;
        for (int index = 0; index < this.owner.visibleItems.size(); index++) {
            ListItem3 item = (ListItem3) this.owner.visibleItems.get(index);
            if (item.offset <= offset && offset < item.offset + item.size) {
                return index;
            }
        }
        // Reached when y lies in the padding or past the last row.
        return -1;
    }

    @Override
    public void onActiveChanged(boolean activeStatus) {
        if (!activeStatus && this.owner.selectedIndex >= 0) {
            this.owner.selectedIndex = -1;
            this.owner.requestRepaint();
        }
    }

    @Override
    public void onMove(Point2 location) {
        int index = indexAt(location);
        if (index >= 0 && index < this.owner.visibleItems.size()) {
            int offset = ((ListItem3) this.owner.visibleItems.get(index)).getHoverOffset(Drawable.isLeftToRight(), (int) location.x - this.owner.padding, this.owner.getWidth() - 2 * this.owner.padding, this.owner.itemHeight);
            // Repaints only when the row or hover offset changes, so moving within one row causes
            // no repeated repaints.
            if (index != this.owner.selectedIndex || offset != this.owner.selectedOffset) {
                this.owner.selectedIndex = index;
                this.owner.selectedOffset = offset;
                this.owner.requestRepaint();
            }
        } else if (this.owner.selectedIndex >= 0) {
            this.owner.selectedIndex = -1;
            this.owner.requestRepaint();
        }
    }

    @Override
    public void onClick(Point2 location) {
        if (this.owner.selectedIndex >= 0 && this.owner.selectedIndex < this.owner.visibleItems.size()) {
            ListItem3 item = (ListItem3) this.owner.visibleItems.get(this.owner.selectedIndex);
            if (!item.isHeader()) {
                // The dialog is detached before the row's action runs; a click with no selection
                // only detaches it.
                this.owner.detachDialog();
                item.onActivate(Drawable.isLeftToRight(), (int) location.x - this.owner.padding, this.owner.getWidth() - 2 * this.owner.padding, this.owner.itemHeight);
            }
        } else {
            this.owner.detachDialog();
        }
        // The selection is cleared after every click.
        this.owner.selectedIndex = -1;
    }
}

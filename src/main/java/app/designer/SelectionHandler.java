/*
 * Handles pointer input for a ListPanel. A move sets selectedIndex to the topmost visible element
 * under the pointer. A press clears focus, focuses the topmost hit element if it is selectable,
 * calls that element's attach and then clears the hover. Releasing or deactivating also clears the
 * hover.
 */
package app.designer;

import app.graphics.Point2;
import app.ui.ColorWheel;
import app.ui.ComponentPane;
import app.ui.InputHandler;

class SelectionHandler extends InputHandler {
   final ListPanel panel;

   SelectionHandler(ListPanel panel, ComponentPane pane) {
      super(pane);

      this.panel = panel;
   }

   public void setActive(boolean on) {
      if (!on) {
         cancel();
      }
   }

   public void onMove(Point2 location) {
      int hit = -1;

      // The scan runs from the last item down, because later items are painted over earlier ones
      // and the topmost should win.
      for(int i = this.panel.items.length - 1; i >= 0; --i) {
         if (this.panel.items[i].isVisible() && this.panel.items[i].contains(location)) {
            hit = i;
            break;
         }
      }

      // The repaint happens only when the hovered index actually changes.
      if (this.panel.selectedIndex != hit) {
         this.panel.selectedIndex = hit;
         this.panel.requestRepaint();
      }

   }

   public void onRelease(Point2 location) {
      this.cancel();
   }

   public void cancel() {
      if (this.panel.selectedIndex >= 0) {
         this.panel.selectedIndex = -1;
         this.panel.requestRepaint();
      }

   }

   public void onPress(Point2 location) {
      // The color wheel is updated before the press is handled.
      ColorWheel.updateIfShown();
      this.panel.focusIndex = -1;

      for(int i = this.panel.items.length - 1; i >= 0; --i) {
         if (this.panel.items[i].isVisible() && this.panel.items[i].contains(location)) {
            if (this.panel.items[i].isSelectable()) {
               this.panel.focusIndex = i;
            }

            // attach runs even for an element that is not selectable; only the focus depends on
            // isSelectable.
            this.panel.items[i].attach();
            break;
         }
      }

      // Hover is cleared after a press, so only the focus overlay remains until the next move.
      this.panel.selectedIndex = -1;
      this.panel.requestRepaint();
   }
}

/*
 * Turns touch gestures on a PageView into row selection and activation. A press selects the row
 * under the point, a scroll clears the selection, and a single tap activates the row the press
 * selected. It reads and writes the view's selectedIndex directly.
 */
package app.ui;

import app.graphics.Point2;

class PageGestureListener extends InputHandler {

  final PageView owner;

  PageGestureListener(PageView view) {
    super(view);
    this.owner = view;
  }

  @Override
  public void onDown(Point2 point) {
    if (this.owner.adapter != null) {
      // Row under the touch, from y minus the scroll offset. For example, y 95, offsetY -60 and
      // itemHeight 30 give row 5. Rows past the end clear the selection.
      this.owner.selectedIndex =
          ((int) point.y - this.owner.scrollState.offsetY)
              / this.owner.adapter.getItemHeight(this.owner.theme);
      if (this.owner.selectedIndex >= this.owner.adapter.getCount()) {
        this.owner.selectedIndex = -1;
      }

      if (this.owner.selectedIndex >= 0) {
        this.owner.requestRepaint();
      }
    }
  }

  @Override
  public void onScroll(Point2 start, Point2 end) {
    clearSelection();
  }

  @Override
  public void onShowPress(Point2 point) {
  }

  @Override
  public void clearSelection() {
    if (this.owner.selectedIndex >= 0) {
      this.owner.selectedIndex = -1;
      this.owner.requestRepaint();
    }
  }

  @Override
  public void onSingleTap(Point2 point) {
    // A tap acts on the row chosen in onDown; after a scroll, clearSelection has left -1, so the
    // tap does nothing.
    if (this.owner.adapter != null
        && this.owner.selectedIndex >= 0
        && this.owner.selectedIndex < this.owner.adapter.getCount()) {
      this.owner.adapter.activate(this.owner.selectedIndex);
    }
  }
}

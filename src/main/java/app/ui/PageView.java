/*
 * Scrollable list view that paints fixed-height rows from a PageAdapter and tracks a scroll offset
 * and a selected row. The gesture listener and the select methods set the selection. onPaint then
 * adjusts offsetY so the selected row is visible and the content does not scroll past either end.
 * Each row gets an unclipped overlay draw followed by a clipped item draw.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.text.AppSettings;

/**
 * Vertical list of fixed-height rows drawn from a PageAdapter. selectedIndex is -1 when no row is
 * selected. scrollState.offsetY holds the scroll offset, and contentHeight holds the content height.
 */
public class PageView extends ScrollPane {

  PageAdapter adapter;
  int selectedIndex;

  public PageView(ContainerWidget parent, Layer visibleLayer, PageAdapter adapter) {
    super(parent, visibleLayer);
    this.adapter = adapter;
    if (adapter != null) {
      setBackground(this.adapter.createRenderer(this.theme));
      resetLayout();
    }
    // defaultSize also serves as the top and bottom inset of the rows in onPaint and
    // getContentHeight.
    scrollState.trackHeight = scrollState.trackWidth = scrollState.defaultSize = 2;
    selectedIndex = -1;

    new PageGestureListener(this);
  }

  @Override
  protected void scrollTo(int x, int y) {
    // Only the vertical offset is kept, and x is ignored.
    scrollState.offsetY = y;
  }

  public void setAdapter(PageAdapter adapter) {
    synchronized (getLock()) {

      this.adapter = adapter;
      // This back reference lets ListPageAdapter.setItems lock, reset and repaint this view.
      adapter.view = this;
      setBackground(this.adapter.createRenderer(this.theme));
      resetLayout();
    }
  }

  /**
   * Returns to the top, sets contentHeight to count times row height and clears the selection; the
   * adapter must not be null.
   */
  public void resetLayout() {
    scrollState.offsetY = 0;
    scrollState.contentHeight = this.adapter.getCount() * this.adapter.getItemHeight(this.theme);
    selectedIndex = -1;
  }

  /**
   * Adds defaultSize above and below the rows; 10 rows of 30 give 2 * 2 + 300 = 304.
   */
  public int getContentHeight() {
    return adapter == null
        ? 0
        : 2 * scrollState.defaultSize + adapter.getCount() * adapter.getItemHeight(theme);
  }

  /**
   * Out-of-range and unchanged indexes are ignored, so selectNext on the last row changes nothing
   * and does not repaint.
   */
  private void select(int index) {
    if (adapter != null && index != selectedIndex && index >= 0 && index < adapter.getCount()) {
      this.selectedIndex = index;
      requestRepaint();
    }
  }

  public void selectFirst() {
    select(0);
  }

  public void selectPrevious() {
    // With no selection (-1) or row 0 selected, this selects row 0.
    select(selectedIndex < 1 ? 0 : selectedIndex - 1);
  }

  public void selectNext() {
    select(selectedIndex + 1);
  }

  public void clickSelected() {
    if (adapter != null && selectedIndex >= 0 && selectedIndex < adapter.getCount()) {
      adapter.activate(selectedIndex);
    }
  }

  @Override
  public void onPaint(GraphicsPainter painter, int width, int height) {
    if (this.adapter != null) {
      boolean autoLayout = AppSettings.isAutoLayout();
      this.adapter.drawBackground(painter, this.theme, width, height);
      this.scrollState.updateBounds();
      int itemHeight = this.adapter.getItemHeight(this.theme);
      int padding = this.adapter.getPadding(this.theme);
      // visibleBottom cuts the clip of the last row; contentBottom is the height left for rows
      // after both defaultSize insets, and it bounds both the scroll and the loop.
      int visibleBottom = height - this.scrollState.defaultSize;
      int contentBottom = height - 2 * this.scrollState.defaultSize;
      int clipWidth = width - this.scrollState.leftBound - this.scrollState.rightBound;
      int overlayWidth = width - 4 - 2 * padding;
      int count = this.adapter.getCount();
      if (count > 0) {
        this.scrollState.contentHeight = count * itemHeight;
        // Keep the selected row inside the visible area
        if (this.selectedIndex >= 0) {
          // For example, with itemHeight 30, row 10 and offsetY -100, the top is 200. If
          // contentBottom is 196, then 200 > 166, so offsetY becomes 166 - 300 = -134.
          int selectedTop = this.selectedIndex * itemHeight + this.scrollState.offsetY;
          if (selectedTop < 0) {
            this.scrollState.offsetY = -this.selectedIndex * itemHeight;
          }

          if (selectedTop > contentBottom - itemHeight) {
            this.scrollState.offsetY = contentBottom - itemHeight - this.selectedIndex * itemHeight;
          }
        }

        // With content 300, contentBottom 196 and offsetY -150, 346 > 300, so offsetY becomes -104
        // and the last row meets the bottom.
        if (contentBottom - this.scrollState.offsetY > this.scrollState.contentHeight
            && this.scrollState.contentHeight > contentBottom) {
          this.scrollState.offsetY = contentBottom - this.scrollState.contentHeight;
        }

        // offsetY is never positive, so the list never scrolls above its first row.
        if (this.scrollState.offsetY > 0) {
          this.scrollState.offsetY = 0;
        }

        painter.setColor(this.theme.fillColor);
        painter.setStrokeColor(this.theme.colors.accent);
        // For example, offsetY -75 and itemHeight 30 give row 2 with rowTop -75 + 60 + 2 = -13, so
        // the first row drawn is partly hidden.
        int row = -this.scrollState.offsetY / itemHeight;
        int clipLeft = this.scrollState.leftBound + padding;
        int rowTop =
            this.scrollState.offsetY + row * itemHeight + this.scrollState.defaultSize;
        int rowInnerHeight = itemHeight - 2 * padding;

        while (row < count && rowTop < contentBottom) {
          int clipTop =
              rowTop > this.scrollState.defaultSize ? rowTop : this.scrollState.defaultSize;
          // With visibleBottom 198, rowTop 182 and itemHeight 30, the clip height is cut to 16.
          int clipHeight = rowTop + itemHeight < visibleBottom ? itemHeight : visibleBottom - rowTop;
          this.adapter.drawItemOverlay(
              painter,
              this.theme,
              2 + padding,
              rowTop + padding,
              overlayWidth,
              rowInnerHeight,
              row,
              row == this.selectedIndex);
          // Only drawItem is clipped; the overlay is drawn first at x 2 + padding across
          // overlayWidth.
          painter.clipRect((double) clipLeft, (double) clipTop, (double) clipWidth, (double) clipHeight);
          this.adapter.drawItem(
              painter, this.theme, clipLeft, rowTop + padding, clipWidth, rowInnerHeight, row, autoLayout, row == this.selectedIndex);
          painter.restoreClip();
          row = row + 1;
          rowTop = rowTop + itemHeight;
        }
      }

      // Superclass painting runs after the rows, and only when an adapter is set.
      super.onPaint(painter, width, height);
    }
  }
}

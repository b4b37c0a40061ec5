/*
 * Layer that shows the host list's columns shifted left by the current page, and drives paging:
 * setPage jumps straight to a page, and scrollToPage starts a ScrollAnimation. The animating flag
 * is shared with ScrollAnimation under the host lock and blocks a new scroll while one runs; draw
 * clears it.
 */
package app.alerts;

import app.ui.AbstractView;
import app.ui.Layer;

/**
 * An overlay that translates the viewport during horizontal scrolling.
 * @see ScrollAnimation
 */
class PageScroller extends Layer {

   protected boolean animating = false;
   final HistoryList host;

   public PageScroller(HistoryList host) {
      this.host = host; }

   @Override
   public void draw(AbstractView bounds) {
      synchronized (host.getLock()) {
         animating = false; }
      // Width covers every group plus a trailing offset. left is minus currentPage column pitches;
      // for example, page 2 with width 100 and offset 10 gives -220.
      int width = host.groupCount * (host.columnInnerWidth + host.leftOffset) + host.leftOffset,
          height = host.getHeight() - host.itemHeight,
          left = -host.currentPage * (host.columnInnerWidth + host.leftOffset),
          top = 0;
      drawArea(bounds, left, top, width, height); }

   public void setPage(int pageIndex) {
      if (pageIndex >= 0 && pageIndex < host.pageCount) {
         host.currentPage = pageIndex;
         draw(host.scrollPane);
         host.resizeToComponent(); } }

   final void scrollToPage(int pageIndex) {
      if (!animating && host.currentPage != pageIndex &&
          pageIndex >= 0 && pageIndex <= host.groupCount - host.visibleColumns) {
         // The step is a quarter of the remaining distance, but at least a quarter column in the
         // same direction. For example, distance -400 with columnInnerWidth 100 gives -100 against
         // -25, so -100 is used.
         int target = -pageIndex * (host.columnInnerWidth + host.leftOffset),
             step = (target - host.scrollPane.getX()) / 4,
             direction = (int) Math.signum(target - host.scrollPane.getX()) * host.columnInnerWidth / 4,
             delta = Math.abs(step) > Math.abs(direction) ? step : direction;
         animating = true;
         new ScrollAnimation(this, host.host.getCache(), 40, true, target, delta, pageIndex); } }

}

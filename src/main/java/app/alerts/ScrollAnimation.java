/*
 * Scheduled task that, under the host lock, moves the host's scroll pane toward a target X by a
 * fixed step on each tick. Once within one step of the target, it snaps there, sets the page,
 * resizes, repaints, unlinks itself and clears animating. If animating was already cleared, it
 * only unlinks.
 */
package app.alerts;

import app.text.ScheduledTask;
import app.text.TaskScheduler;

class ScrollAnimation extends ScheduledTask {

   final PageScroller scroller;
   private final int targetPosition, step, targetPage;

   ScrollAnimation(PageScroller caller, TaskScheduler service, int interval, boolean drag, int target, int delta, int page) {
      super(service, interval, drag);
      scroller = caller;
      targetPosition = target;
      step = delta;
      targetPage = page; }

   @Override
   public void runAction() {
      synchronized (scroller.host.getLock()) {
         if (scroller.animating) {
            int current = scroller.host.scrollPane.getX();
            // Comparing the remaining distance with the step size keeps the final move from
            // overshooting the target.
            if (Math.abs(current - targetPosition) > Math.abs(step))
               scroller.drawAt(scroller.host.scrollPane, current + step, 0);
            else {
               scroller.drawAt(scroller.host.scrollPane, targetPosition, 0);
               scroller.host.currentPage = targetPage;
               scroller.host.resizeToComponent();
               scroller.host.requestRepaint();
               unlink();
               scroller.animating = false; } }
         else
            unlink(); } }
}

/*
 * A scheduled task that animates GridView scrolling and repaints after every tick, changing state
 * under the view's lock. While the offset lies between 0.01 and 0.99 in size, it moves another
 * SCROLL_STEP away from zero. Near ±1 it commits the move to firstRow, then starts the next queued
 * step or resets the scroll state and unlinks itself.
 */
package app.ui;

import app.text.ScheduledTask;
import app.text.TaskScheduler;

class ScrollAnimation extends ScheduledTask {
    final GridView gridView;

    ScrollAnimation(GridView gridView, TaskScheduler scheduler, int period, boolean oneShot) {
        super(scheduler, period, oneShot);
        this.gridView = gridView;
    }

    @Override
    public void runAction() {
        synchronized(this.gridView.getLock()) {
            if (this.gridView.scrollPosition < -0.01 && this.gridView.scrollPosition > -0.99) {
                this.gridView.scrollPosition -= GridView.SCROLL_STEP;
            } else if (this.gridView.scrollPosition > 0.01 && this.gridView.scrollPosition < 0.99) {
                this.gridView.scrollPosition += GridView.SCROLL_STEP;
            } else {
                // A positive offset moves firstRow back by one and a negative one moves it
                // forward, keeping it within 0..pageCount-1.
                if (this.gridView.scrollPosition > 0.99 && this.gridView.firstRow > 0) {
                    --this.gridView.firstRow;
                }

                if (this.gridView.scrollPosition < -0.99 && this.gridView.firstRow < this.gridView.pageCount - 1) {
                    ++this.gridView.firstRow;
                }

                // Negative pending steps move forward and positive ones move back. A step toward
                // an edge already reached clears the whole queue and ends the animation.
                if (this.gridView.pendingSteps < 0 && this.gridView.firstRow + 1 < this.gridView.pageCount) {
                    this.gridView.scrollPosition = -GridView.SCROLL_STEP;
                    ++this.gridView.pendingSteps;
                } else if (this.gridView.pendingSteps > 0 && this.gridView.firstRow > 0) {
                    this.gridView.scrollPosition = GridView.SCROLL_STEP;
                    --this.gridView.pendingSteps;
                } else {
                    this.gridView.scrollPosition = 0.0;
                    this.gridView.pendingSteps = 0;
                    this.gridView.animating = false;
                    this.unlink();
                }
            }
        }

        this.gridView.requestRepaint();
    }
}

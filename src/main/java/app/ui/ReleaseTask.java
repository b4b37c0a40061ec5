/*
 * Scheduled task that counts down the owner's `fadeCounter` on each run. When the counter reaches
 * its last tick, the task unschedules itself, zeroes the counter and asks the parent to repaint.
 */
package app.ui;

import app.text.ScheduledTask;
import app.text.TaskScheduler;

class ReleaseTask extends ScheduledTask {

    final ScrollerBase owner;

    ReleaseTask(ScrollerBase owner, TaskScheduler client, int dragThreshold, boolean clickable) {
        super(client, dragThreshold, clickable);
        this.owner = owner;
    }

    @Override
    public void runAction() {
        // counts down; at the last tick unlinks itself and repaints
        synchronized (owner.parent.getLock()) {
            if (owner.fadeCounter > 1) {
                owner.fadeCounter--;
            } else {
                unlink();
                owner.fadeCounter = 0;
                owner.parent.requestRepaint();
            }
        }
    }
}

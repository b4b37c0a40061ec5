package app.ui;

import app.text.ScheduledTask;
import app.text.TaskScheduler;

class ReleaseTask extends ScheduledTask {

    final TimerHost owner;

    ReleaseTask(TimerHost owner, TaskScheduler client, int dragThreshold, boolean clickable) {
        super(client, dragThreshold, clickable);
        this.owner = owner;
    }

    @Override
    public void runAction() {
        // counts down; at the last tick unlinks itself and repaints
        synchronized (owner.pane.getLock()) {
            // A countdown of 1 or less ends the task on this tick, so 0 or negative also unlinks
            // at once.
            if (owner.state.countdown > 1) {
                owner.state.countdown--;
            } else {
                unlink();
                owner.state.countdown = 0;
                owner.pane.requestRepaint();
            }
        }
    }
}

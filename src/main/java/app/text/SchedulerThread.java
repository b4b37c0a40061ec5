/*
 * Worker loop for a TaskScheduler. Each pass, under the scheduler lock, subtracts the time slept
 * from every active task, picks the one with the least time left, and runs it if due within 10 ms,
 * otherwise sleeps until it is due, at most 100 ms. The loop ends when the chain is empty or the
 * sleep is interrupted.
 */
package app.text;

class SchedulerThread extends Thread {

    final TaskScheduler scheduler;

    SchedulerThread(TaskScheduler scheduler) {
        super();
        this.scheduler = scheduler;
    }

    @Override
    public void run() {

        // Time waited since the last pass over the tasks
        int interval = 0;
        ScheduledTask next = null;
        boolean alive = true;
        while (alive) {

            // Sleep is skipped right after a task ran, so the next pass looks for other due tasks
            // at once.
            if (next == null && interval > 0) {
                try {
                    sleep(interval);
                } catch (InterruptedException e) {
                    // Can happen during shutdown
                    break;
                }
            }

            // Calculate the interval till the next scheduled action
            int due = 100;

            synchronized (scheduler) {

                // Run-once tasks are unlinked here, on the pass after their action ran.
                if (next != null && !next.repeating) {
                    // Remove a task that runs only once
                    next.unlink();
                }

                next = null;

                if (scheduler.head != null) {
                    ScheduledTask c = scheduler.head;

                    // Walk the task chain
                    while (c != null) {
                        if (c.active) {
                            c.remaining -= interval;
                            if (due > c.remaining) {
                                due = c.remaining;
                                next = c;
                            }
                        }
                        c = c.next;
                    }

                    // Example: period 50 and remaining -3 clamp due to 0 and set remaining to 50;
                    // remaining 7 gives 57.
                    if (due <= 10) {
                        if (due < 0) {
                            due = 0;
                        }
                        // Reset the next action
                        next.remaining = due + next.period;
                        interval = 0;
                    } else {
                        interval = due;
                        next = null;
                    }
                } else {
                    alive = false;
                }
            }

            if (next != null) {
                // The action runs outside the lock, so other threads calling enable, disable or
                // unlink are not held up by it.
                next.runAction();
            }
        }
        scheduler.thread = null;
    }
}

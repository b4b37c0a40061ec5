package app.text;

/**
 * Wrapper for a task to be performed on a schedule
 */
public class ScheduledTask {

    TaskScheduler owner;
    /**
     * Milliseconds left until the next run. It is reset from period.
     */
    int remaining;
    protected int period;
    boolean repeating, active;
    ScheduledTask next;
    ScheduledTask previous;
    Runnable action;

    public ScheduledTask(TaskScheduler aTimer, int interval, boolean repeating) {
        this(aTimer, interval, repeating, null);
    }

    /**
     * The task is pushed onto the head of the chain, and the worker starts if it is idle. interval
     * is both the first delay and the repeat period, in milliseconds.
     */
    public ScheduledTask(TaskScheduler aTimer, int interval, boolean repeating, Runnable action) {
        owner = aTimer;
        remaining = interval;
        period = interval;
        this.repeating = repeating;
        this.action = action;
        active = true;

        // Add to chain
        synchronized (aTimer) {
            next = aTimer.head;
            if (next != null) {
                next.previous = this;
            }
            aTimer.head = this;
            // Start the scheduler thread if it is not running
            aTimer.start();
        }
    }

    /**
     * Restarts the countdown from a full period.
     */
    public void enable() {
        synchronized (owner) {
            active = true;
            remaining = period;
        }
    }

    /**
     * The task stays in the chain, but it is skipped and its countdown is frozen.
     */
    public void disable() {
        synchronized (owner) {
            active = false;
        }
    }

    /**
     * Removes the token from the chain.
     */
    public void unlink() {

        // A second call finds no neighbours and is not the head, so it changes nothing.
        synchronized (owner) {
            if (next != null) {
                next.previous = previous;
            }

            if (previous != null) {
                previous.next = next;
            }

            if (owner.head == this) {
                owner.head = next;
            }

            // allow gc
            previous = null;
            next = null;
        }
    }

    /**
     * Runs the task's action, if any
     */
    public void runAction() {

        if (action != null) {
            action.run();
        }
    }
}

package app.text;

/**
 * Task scheduler is a low-resource way to run routine cyclic timed tasks while
 * the program is running. Add timed Runnables to the scheduler, and they run in
 * the thread until disabled or removed.
 */
public class TaskScheduler {

    String name;
    ScheduledTask head;
    Thread thread;

    public TaskScheduler(String indentifier) {
        name = indentifier;
    }

    /**
     * A worker is created only when none is running. The worker clears thread as it ends, so a
     * later task starts a new one.
     */
    final void start() {
        if (thread == null) {
            thread = new SchedulerThread(this);
            thread.setName("c.tortoise:" + name);
            thread.start();
        }
    }

    /**
     * Clearing head makes the worker end on its next pass. The interrupt cuts short a sleep.
     */
    public void stop() {
        if (thread != null) {
            synchronized (this) {
                head = null;
                thread.interrupt();
            }
        }
    }
}

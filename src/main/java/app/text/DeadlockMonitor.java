package app.text;

/**
 *  DeadlockMonitor – Debugging and troubleshooting helper for situations where the application becomes unresponsive.
 *      Starts a watchdog thread that monitors the state of other threads (looking for multiple threads blocked).
 *      If at least two threads stay blocked at the same place for five checks, sends a report.
 */

public class DeadlockMonitor
	{
	/**
	 * The number of consecutive one-second checks a thread must stay blocked at the same top
	 * frame.
	 */
	static final int DEADLOCK_THRESHOLD = 5;

	static DeadlockMonitor instance;

	boolean running;
	Thread monitorThread;

	DeadlockMonitor()
		{
		this.running = true;
		this.monitorThread = new DeadlockDetector(this);
		this.monitorThread.setName("c.manta");
		this.monitorThread.start();
		}

	/** Starts a thread that monitors other threads, watching for a deadlock.  */
	public static void start()
		{
		// Only one monitor exists at a time. The detector thread clears instance when it ends,
		// which allows a later start.
		if (instance == null)
			instance = new DeadlockMonitor();
		}

	/** Stops the deadlock monitoring thread. */
	public static void stop() {
		if (instance != null)
			{
			// The interrupt wakes the detector from its sleep so that it exits promptly.
			instance.running = false;
			instance.monitorThread.interrupt();
			}
		}
	}

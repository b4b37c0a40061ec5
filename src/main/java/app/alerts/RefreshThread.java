package app.alerts;

/**
 * Background thread that applies queued tasks and reruns the filter after
 * a period of inactivity.
 */
class RefreshThread extends Thread
{
	// Arguments
	final SheetSession session;


	/**
	 * Creates the refresh thread.
	 *
	 * @param session    Spreadsheet session
	 */
	RefreshThread(SheetSession session)
	{
		this.session = session;
	}


	/**
	 * Checks for updates on a fixed schedule.
	 */
	@Override
	@SuppressWarnings("boxing")
	public void run()
	{
		// Reset progress flags
		int refreshTimer = session.idleLimit;
		// Counts ticks since the last wall-clock read.
		int offset = 0;
		// Estimated time, advanced by 100 ms per tick and resynced with the clock every 11th tick.
		long stamp = System.currentTimeMillis();

		// Loop
		while (session.running)
		{
			// Mark refresh in progress
			boolean pageChanged = false;
			// close waits on this flag for up to 10 s before shutting down.
			session.refreshing = true;

			// Check pending tasks
			synchronized (session.lock)
			{
				if (session.pendingTasks.size() > 0)
				{
					// Tasks are handed over and cleared under the lock, so a task added during the
					// update cannot be lost.
					session.pageLoader.update(session.pendingTasks);
					session.pendingTasks.clear();
					pageChanged = true;
				}
			}

			// Check for page change
			if (pageChanged)
			{
				refreshTimer = session.idleLimit;
				session.relayout();
			}

			// Check for paging mode
			if ((session.tree != null) && (session.filter != null))
			{
				// Check for inactivity window
				long completion = session.tree.getLastTouch();

				// The filter reruns once the last touch is more than 10000 ms before the stamp,
				// e.g. a touch at 5000 runs once the stamp passes 15000. Zero means never touched.
				if ((completion > 0) && (completion + 10000 < stamp))
				{
					// Filter and update display
					session.filter.run();
					session.relayout();
				}
			}

			// Delay
			refreshTimer--;
			session.refreshing = false;

			// Sleep, and keep sleeping while the session is busy
			do
			{
				try
				{
					Thread.sleep(100);

					// For 10 ticks, the stamp advances by 100 without reading the clock. If the
					// clock went backwards, the stamp grows by only 1, so it never decreases.
					if (offset < 10)
					{
						// Count ticks
						stamp += 100;
						offset++;
					} else
					{
						// Check if time has gone forwards
						long now = System.currentTimeMillis();

						// Correct time
						stamp = ((now > stamp) ? now : stamp + 1);
						offset = 0;
					}
				}
				catch (InterruptedException e)
				{
					// Both flags are cleared so the inner loop and the outer loop both end.
					session.running = false;
					session.busy = false;
				}
			}
			while (session.busy);
		}
	}

}

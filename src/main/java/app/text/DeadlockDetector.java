/*
 * Polls every thread's state and stack once a second, after a two-second start delay, while the
 * owning monitor is running. A thread that stays BLOCKED at the same top frame builds up a stall
 * count in a record keyed by thread id. Once two or more records reach the threshold in one round,
 * their names and top three frames go out as one report and polling ends.
 */
package app.text;

import java.util.HashMap;
import java.util.Map;

class DeadlockDetector extends Thread
	{
	final DeadlockMonitor owner;

	DeadlockDetector(DeadlockMonitor owner)
		{
		this.owner = owner;
		}

	@Override
	public void run()
		{
		int deadlocked;
		HashMap<Long, ThreadRecord> monitored;
		StringBuilder buffer;

		try
			{
			Thread.sleep(2000);
			}
		catch (InterruptedException ignored)
			{}

		int round = 0;

		monitored = new HashMap<>();

		// The loop also ends if the detector is interrupted during its one-second sleep, as
		// DeadlockMonitor.stop() does.
		while (this.owner.running)
			{
			round++;

			Map<Thread, StackTraceElement[ ]> allThreads = Thread.getAllStackTraces();
			StackTraceElement[ ] elements;
			ThreadRecord tr;

			deadlocked = 0;

			for (Thread thread : allThreads.keySet())
				{
				long threadId = SystemUtils.threadIdOf(thread);

				// A thread that is not blocked loses its record, so a stall must hold across
				// consecutive polls.
				if (thread.getState() != Thread.State.BLOCKED)
					{
					monitored.remove(threadId);
					continue;
					}

				elements = allThreads.get(thread);

				tr = monitored.get(threadId);

				if (tr == null)
					{
					tr = new ThreadRecord(this.owner, thread.getName());
					monitored.put(threadId, tr);

					if (elements != null && elements.length > 0)
						{
						tr.topFrame = elements[0].toString();
						tr.secondFrame = elements.length < 2 ? "" : elements[1].toString();
						tr.thirdFrame = elements.length < 3 ? "" : elements[2].toString();
						}
					}
				else if (elements == null || elements.length == 0 || tr.topFrame.equals(elements[0].toString()))
					{
					// A thread first seen in round 1 at count 1 and still blocked at the same
					// frame reaches the threshold of 5 in round 5.
					tr.stallCount++;

					if (tr.stallCount >= DeadlockMonitor.DEADLOCK_THRESHOLD)
						deadlocked++;
					}
				else
					monitored.remove(threadId);

				tr.lastSeen = round;
				}

			// Report only when at least two threads are stuck
			if (deadlocked >= 2)
				{
				buffer = new StringBuilder();

				for (Long threadId : monitored.keySet())
					{
					tr = monitored.get(threadId);

					// The lastSeen check leaves out records of threads that no longer appear in
					// this round's snapshot.
					if (tr.lastSeen == round && tr.stallCount >= DeadlockMonitor.DEADLOCK_THRESHOLD)
						{
						buffer.append(tr.threadName);
						buffer.append("\n    >  ");

						buffer.append(tr.topFrame);
						buffer.append("\n    >  ");
						buffer.append(tr.secondFrame);
						buffer.append("\n    >  ");
						buffer.append(tr.thirdFrame);
						buffer.append("\n");
						}
					}

				CrashHandler.submitReport("DeadLock", buffer.toString(), 0, null);
				break;
				}

			try
				{
				Thread.sleep(1000);
				}
			catch (InterruptedException ignored)
				{
				break;
				}
			}

		// Clearing the instance lets a later DeadlockMonitor.start() create a fresh monitor.
		DeadlockMonitor.instance = null;
		}
	}

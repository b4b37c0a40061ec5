/*
 * Holds one blocked thread's stall state: its name, top three stack frames, stall count and last
 * polled round.
 */
package app.text;

class ThreadRecord
	{
	String threadName;
	String topFrame;
	String secondFrame;
	String thirdFrame;
	int stallCount;
	int lastSeen;
	final DeadlockMonitor owner;

	ThreadRecord(DeadlockMonitor owner, String name)
		{
		this.owner = owner;
		this.threadName = name;
		this.stallCount = 1;
		this.thirdFrame = "";
		this.secondFrame = "";
		this.topFrame = "";
		}
	}

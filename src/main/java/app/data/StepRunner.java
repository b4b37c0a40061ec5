package app.data;

import app.text.CrashHandler;

public class StepRunner {
	Tracker task;
	boolean running;

	public StepRunner(Tracker task) {
		this.task = task;
		running = true;
	}

	public void cancel() {
		running = false;
	}

	/**
	 * Runs depths 2 through maxLevel, and checks running before each depth and row, so cancel()
	 * stops the work between steps.
	 */
	public void run() {
		try {
			for (int i = 2; running && i <= task.sheet.maxLevel; i++) {
				task.clock.notifyChange(task, i);
				for (Record x : (java.util.List<Record>)task.rows)
					if (running)
						x.notifyChange(task, i);
			}
			for (Record x : (java.util.List<Record>)task.rows)
				if (running)
					x.saveInternal(task, false);
			task.lastTouch = 0;
		} catch (Exception e) {
			CrashHandler.report(e);
		}
	}
}

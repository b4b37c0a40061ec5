/*
 * Scheduled task that, when the scheduler runs it, repaints the message box and then runs the
 * box's callback.
 */
package app.filebrowser;

import app.text.ScheduledTask;
import app.text.TaskScheduler;

class ReloadAction extends ScheduledTask {
	final MessageBox host;

	ReloadAction(MessageBox box, TaskScheduler sched, int delay, boolean autoStart) {
		super(sched, delay, autoStart);
		this.host = box;
	}

	@Override
	public void runAction() {
		host.requestRepaint();
		host.runCallback();
	}
}

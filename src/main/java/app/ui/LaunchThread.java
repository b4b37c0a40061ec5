package app.ui;

import app.ui.base.RestartAction;
import java.io.File;
import java.nio.file.InvalidPathException;
import java.util.ArrayList;

/* Finishes opening the window, keeps the share target's icon up for its timeout,
 * then opens the first of the given files that exists.
 */
class LaunchThread extends Thread {
	final BaseWindow app;
	private final ShareTarget target;
	private final long startTime;
	private final String[] paths;
	LaunchThread(BaseWindow app, ShareTarget target, long startTime, String[] paths) {
		this.app = app;
		this.target = target;
		this.startTime = startTime;
		this.paths = paths;
	}

	@Override
	public void run() {
		// now open gui:
		try {
			// Short pause before the window is set up; an interrupt only ends it early.
			Thread.sleep(100);
		} catch(InterruptedException _e) {
		}

		app.theme.refresh();
		app.onOpen();
		app.dispatchEvent(new RestartAction());
		for(BasePanel ui : (ArrayList<BasePanel>) app.panels) ui.reload(); //panel reload

		if(target.icon != null) {
			// keep the icon up for at least the target's timeout:
			long elapsed = (System.currentTimeMillis() - startTime);
			if(elapsed < target.timeoutMs) {
				try {
					// Sleeps the rest plus 100 ms, e.g. timeout 1500 and 600 ms elapsed give 1000
					// ms.
					Thread.sleep(target.timeoutMs - elapsed + 100);
				} catch(InterruptedException _e) {
				}
			}
		}

		app.onClose();

		// and finally open the first file that exists:
		for(String path : paths) {
			// Paths are tried in order; if none exists, nothing is opened.
			File file = new File(path);
			// throws InvalidPathException for malformed paths:
			try {
				file.toPath();
			} catch(InvalidPathException _e) {
				continue;
			}

			if(file.exists()) {
				app.onFileOpened(file);
				break;
			}
		}
	}
}

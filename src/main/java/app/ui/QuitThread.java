package app.ui;

import app.ui.base.LayoutPass;
import java.awt.desktop.QuitResponse;

/**
 * Runs the panels' pending work of a quit off the event thread. The quit completes when all of
 * it is done; otherwise it is cancelled and the panel that was active stays shown.
 */
class QuitThread extends Thread {
	final BaseWindow owner;
	final LayoutPass pass;
	final QuitResponse response;
	final BasePanel panel;

	QuitThread(BaseWindow owner, LayoutPass pass, QuitResponse response, BasePanel panel) {
		this.owner = owner;
		this.pass = pass;
		this.response = response;
		this.panel = panel;
	}

	@Override
	public void run() {
		if (pass.flush())
			owner.saveAndQuit(response);
		else {
			response.cancelQuit();
			if (panel != null)
				panel.setActive(true);
		}
	}
}

package app.ui;

import java.awt.desktop.QuitEvent;
import java.awt.desktop.QuitHandler;
import java.awt.desktop.QuitResponse;

/**
 * The desktop's quit request (such as the application menu's Quit) runs the window's own quit.
 */
class AppQuitHandler implements QuitHandler {
	final BaseWindow owner;

	AppQuitHandler(BaseWindow owner) {
		this.owner = owner;
	}

	@Override
	public void handleQuitRequestWith(QuitEvent e, QuitResponse response) {
		owner.handleQuit(response);
	}
}

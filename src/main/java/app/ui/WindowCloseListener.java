/*
 * Routes the frame's window-closing event to the owner's requestQuit.
 */
package app.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseListener extends WindowAdapter {
	final BaseWindow owner;
	
	WindowCloseListener(BaseWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public void windowClosing(WindowEvent e) {
		owner.requestQuit();
	}
}

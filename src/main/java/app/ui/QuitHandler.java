/*
 * Answers a desktop quit request: confirming disposes the owner's frame, cancelling leaves
 * everything as it is.
 */
package app.ui;

import java.awt.desktop.QuitResponse;

class QuitHandler implements QuitResponse {
	final BaseWindow owner;
	
	QuitHandler(BaseWindow owner) {
		this.owner = owner;
	}
	
	/**
	 * @see java.awt.desktop.QuitResponse#performQuit()
	 */
	@Override
	public void performQuit() {
		owner.frame.dispose();
	}

	/**
	 * @see java.awt.desktop.QuitResponse#cancelQuit()
	 */
	@Override
	public void cancelQuit() {
		// empty
	}
}

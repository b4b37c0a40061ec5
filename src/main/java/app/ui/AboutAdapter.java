/*
 * Answers the desktop About request by running the delegate's style trigger, if one is set;
 * otherwise the request is ignored.
 */
package app.ui;

import java.awt.desktop.AboutEvent;
import java.awt.desktop.AboutHandler;

import app.ui.ShareTarget;

class AboutAdapter implements AboutHandler {

	final BaseWindow owner;

	private final ShareTarget delegate;

	AboutAdapter(BaseWindow frame, ShareTarget handler) {
		owner = frame;
		delegate = handler;
	}

	@Override
	public void handleAbout(AboutEvent e) {
		if (delegate.style != null)
			delegate.style.act();
	}

}

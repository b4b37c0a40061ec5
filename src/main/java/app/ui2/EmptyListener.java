/*
 * Input handler for a LoginPanel pane whose click handler is empty, so clicks there start no
 * action.
 */
package app.ui2;

import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.InputHandler;

class EmptyListener extends InputHandler {
	
	final LoginPanel panel;

	EmptyListener(LoginPanel app, ComponentPane pane) {
		super(pane);
		panel = app;
	}

	@Override public void onClick(Point2 p) {
		// clicks are consumed without action
	}


}

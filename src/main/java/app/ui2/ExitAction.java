package app.ui2;

import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.InputHandler;

class ExitAction extends InputHandler {
	final LoginPanel owner;
	private final MainScreen2 context;

	ExitAction(LoginPanel owner, ComponentPane pane, MainScreen2 context) {
		super(pane);
		this.owner = owner;
		this.context = context;
	}

	/**
	 * A click anywhere on the pane navigates back; the position is ignored.
	 */
	@Override
	public void onClick(Point2 p) {
		context.getOverlay().act();
	}

}

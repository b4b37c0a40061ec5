/*
 * Turns scroll events over the header into page moves in the detail history: the event delta is
 * added to the current page number and passed to scrollToPage.
 */
package app.ui2;

import app.graphics.Point2;
import app.ui.ComponentPane;
import app.ui.InputHandler;
import app.ui.ScrollEvent;

class ScrollListener extends InputHandler {

	final ConversationView owner;

	ScrollListener(ConversationView app, ComponentPane pane) {
		super(pane);
		owner = app;
	}

	@Override public void onScroll(Point2 p, ScrollEvent e) {
		int delta = e.getDelta();
		int no = owner.detailView.getCurrentPage();
		owner.detailView.scrollToPage(no + delta); 
	}

}

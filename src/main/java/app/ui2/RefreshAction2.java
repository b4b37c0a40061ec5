/*
 * Trigger set on the conversation's table view that repaints the collection toolbar.
 */
package app.ui2;

import app.ui.base.Trigger;

class RefreshAction2 extends Trigger {
	
	final ConversationView owner;

	RefreshAction2(ConversationView app) {
		super();
		owner = app;
	}

	@Override
	public void act() {
		owner.toolbar.repaintToolbar();
	}

}

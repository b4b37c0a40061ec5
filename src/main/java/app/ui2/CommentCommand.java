/*
 * Provides the menu entry labelled "command_comment", which opens CommentDialog for the
 * ActionBar's current record and session. It does nothing unless both are set.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class CommentCommand extends LabeledAction {
	final ActionBar owner;
	private final ConversationView panel;

	CommentCommand(ActionBar actionBar, String label, Drawable icon, ConversationView conversationView) {
		super(label, icon);
		owner = actionBar;
		panel = conversationView;
	}

	@Override
	public void act() {
		if (owner.selection != null && owner.currentItem != null) {
			CommentDialog.show(panel, owner.selection, owner.currentItem);
		}
	}

}

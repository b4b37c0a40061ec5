/*
 * Sits behind the ActionBar's icon-only comment button. Like the labelled menu entry, it opens
 * CommentDialog for the current session and record, and does nothing while either is missing.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class CommentPopupCommand extends LabeledAction {
    final ActionBar owner;
    private final ConversationView panel;

    CommentPopupCommand(ActionBar actionBar, Drawable icon, ConversationView conversationView) {
        super(icon);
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

/*
 * Sits behind the notification button and fills the ActionBar's CommentPopup for that button with
 * the panel, the session and the current record.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;

class NotificationCommand extends LabeledAction {
    final ActionBar owner;
    private final ConversationView panel;

    NotificationCommand(ActionBar actionBar, Drawable icon, ConversationView conversationView) {
        super(icon);
        owner = actionBar;
        panel = conversationView;
    }

    @Override
    public void act() {
        owner.menuPopup.populate(owner.notificationButton, panel, owner.selection, owner.currentItem);
    }
}

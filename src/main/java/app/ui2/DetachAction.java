/*
 * Detaches the session from ConversationView2: it stops the refresh, runs the trigger passed to
 * setConversation, and then clears the field.
 */
package app.ui2;

import app.ui.base.Trigger;

class DetachAction extends Trigger {
    final ConversationView2 owner;

    DetachAction(ConversationView2 p) {
        this.owner = p;
    }

    @Override
    public void act() {
        owner.conversation.stopRefresh();
        owner.actionPopup.act();
        // The field is cleared last, so actionPopup still runs while the session is set.
        owner.conversation = null;
    }
}

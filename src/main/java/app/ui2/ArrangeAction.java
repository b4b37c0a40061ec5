/*
 * Defines the task that ConversationView2.onUpdate creates for a layout pass to close the view's
 * current sheet session.
 */
package app.ui2;

import app.ui.base.LayoutPass;
import app.ui.base.Task;

class ArrangeAction extends Task {
    final ConversationView2 owner;

    ArrangeAction(ConversationView2 p, LayoutPass layoutPass) {
        super(layoutPass);
        this.owner = p;
    }

    /**
     * Returns 0 when there is no session or when close(UpdateAction) returned true, and returns 1
     * when close returned false.
     */
    @Override
    public int step() {
        if (owner.conversation == null) {
            return 0;
        } else {
            UpdateAction action = new UpdateAction(this);
            return owner.conversation.close(action) ? 0 : 1;
        }
    }

    /**
     * Stops the session's refresh, but only if a session is set.
     */
    @Override
    public void run() {
        if (owner.conversation != null) {
            owner.conversation.stopRefresh();
        }
    }
}

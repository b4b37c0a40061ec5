/*
 * Provides the toolbar action that opens HistoryDialog with the session's page loader and the
 * panel. It needs only a session, not a selected record.
 */
package app.ui2;

import app.ui.Drawable;
import app.ui.base.LabeledAction;
import app.history.view.HistoryDialog;

class HistoryCommand extends LabeledAction {

    final ActionBar owner;
    private final ConversationView panel;

    HistoryCommand(ActionBar actionBar, Drawable icon, ConversationView conversationView) {
        super(icon);
        this.owner = actionBar;
        this.panel = conversationView;
    }

    @Override
    public void act() {
        if (this.owner.selection != null) {
            HistoryDialog.show(this.owner.selection.getPageLoader(), this.panel);
        }

    }
}

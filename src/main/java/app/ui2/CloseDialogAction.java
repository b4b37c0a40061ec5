/*
 * Close button of the comment dialog. Pressing it runs the dialog's update, which queues any
 * changed comment or alarm before the panel's own update.
 */
package app.ui2;

import app.graphics.TextItem;
import app.ui.base.LabeledAction;

class CloseDialogAction extends LabeledAction {
    final CommentDialog owner;

    CloseDialogAction(CommentDialog owner, TextItem text) {
        super(text);
        this.owner = owner;
    }

    @Override
    public void act() {
        owner.update();
    }
}

package app.designer;

import app.filebrowser.MessageBox;
import app.ui.Drawable;
import app.ui.base.LabeledAction;
import app.ui.base.NoOpAction;

/**
 * "Delete this field" trigger button.  Gated by a Yes/No confirmation
 * dialog before the actual removal — cancel leaves the model untouched.
 */
class DeleteAction extends LabeledAction {
    final AbstractDesigner owner;

    DeleteAction(AbstractDesigner owner, Drawable icon) {
        super(icon);
        this.owner = owner;
    }

    @Override
    public void act() {
        // Without a loaded model no confirmation is shown. Removal happens only in
        // DeleteRecordAction on Yes; No does nothing.
        if (this.owner.model != null) {
            MessageBox.showYesNo("ask_delete_sure", new DeleteRecordAction(this), new NoOpAction());
        }
    }
}

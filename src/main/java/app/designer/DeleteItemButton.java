/*
 * Delete button of the filter dialog. When a filter is loaded, it asks for confirmation; a yes
 * answer runs DeleteConfirmAction and the other answer gets a NoOpAction.
 */
package app.designer;

import app.filebrowser.MessageBox;
import app.ui.Drawable;
import app.ui.base.LabeledAction;
import app.ui.base.NoOpAction;

class DeleteItemButton extends LabeledAction {
    final FilterDialog         owner;

    DeleteItemButton(FilterDialog dialog, Drawable icon) {
        super(icon);
        this.owner = dialog;
    }

    @Override
    public void act() {
        // With no filter loaded, pressing the button shows no prompt.
        if (owner.model != null) {
            MessageBox.showYesNo("ask_delete_sure", new DeleteConfirmAction(this), new NoOpAction());
        }
    }

}

/*
 * Asks for confirmation before removing the password; only a yes answer runs RemovePasswordAction,
 * and null is passed for the other answer.
 */
package app.designer;

import app.filebrowser.MessageBox;
import app.ui.base.LabeledAction;

class UnlockButton extends LabeledAction {
    final DesignerSettingsDialog owner;

    UnlockButton(DesignerSettingsDialog dialog, String label) {
        super(label);
        this.owner = dialog;
    }

    @Override
    public void act() {
        MessageBox.showYesNo("ask_remove_password", new RemovePasswordAction(this), null);
    }
}

/*
 * Yes answer of the remove-password prompt: it clears the stored password, refreshes the password
 * controls and marks the document modified.
 */
package app.designer;

import app.ui.base.Trigger;

class RemovePasswordAction extends Trigger {
    final UnlockButton owner;

    RemovePasswordAction(UnlockButton button) {
        this.owner = button;
    }

    @Override
    public void act() {
        owner.owner.password = "";
        owner.owner.updatePasswordState();
        owner.owner.designerItem.getHistory().markModified();
    }
}

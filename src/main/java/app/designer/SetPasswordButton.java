/*
 * Stores the typed password in the settings dialog, clears both inputs, refreshes the controls and
 * marks the document modified.
 */
package app.designer;

import app.ui.base.LabeledAction;

class SetPasswordButton extends LabeledAction {
    final DesignerSettingsDialog owner;

    SetPasswordButton(DesignerSettingsDialog dialog, String label) {
        super(label);
        this.owner = dialog;
    }

    @Override
    public void act() {
        owner.password = owner.passwordField.getText();
        // With both fields cleared, updatePasswordState takes its empty-fields branch and offers
        // unlock instead of set.
        owner.passwordField.setText("");
        owner.passwordAgainField.setText("");
        owner.updatePasswordState();
        owner.designerItem.getHistory().markModified();
    }
}

/*
 * Shared by both password fields of the settings dialog; every visit re-runs updatePasswordState
 * so the labels and buttons follow the typed text.
 */
package app.designer;

import app.ui.ElementVisitor;
import app.ui.PasswordField;

class PasswordChangeListener extends ElementVisitor {
    final DesignerSettingsDialog owner;

    PasswordChangeListener(DesignerSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override // app.ui.ElementVisitor
    public void visit(PasswordField field) {
        owner.updatePasswordState();
    }
}

/*
 * Copies each edit of the settings dialog's owner field into the loaded document's owner and
 * redraws the canvas so the root node shows it; edits made while no document is loaded are
 * dropped.
 */
package app.designer;

import app.ui.TextField;
import app.ui.TextFieldListener;

class OwnerChangeListener extends TextFieldListener {
    final DesignerSettingsDialog owner;
    private final DesignerView designer;

    OwnerChangeListener(DesignerSettingsDialog dialog, DesignerView designerView) {
        this.owner = dialog;
        this.designer = designerView;
    }

    @Override // app.ui.TextFieldListener
    public void onTextChanged(TextField field) {
        if (owner.designerItem != null) {
            owner.designerItem.owner.setValue(field.getText());
            designer.refreshCanvas();
        }
    }
}

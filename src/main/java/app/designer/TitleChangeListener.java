/*
 * Copies each edit of the settings dialog's title field into the loaded document's title and
 * redraws the canvas so the root node shows it; edits made while no document is loaded are
 * dropped.
 */
package app.designer;

import app.ui.TextField;
import app.ui.TextFieldListener;

class TitleChangeListener extends TextFieldListener {
    final DesignerSettingsDialog owner;
    private final DesignerView designer;

    TitleChangeListener(DesignerSettingsDialog dialog, DesignerView designerView) {
        this.owner = dialog;
        this.designer = designerView;
    }

    @Override // app.ui.TextFieldListener
    public void onTextChanged(TextField field) {
        if (owner.designerItem != null) {
            owner.designerItem.title.setValue(field.getText());
            designer.refreshCanvas();
        }
    }
}

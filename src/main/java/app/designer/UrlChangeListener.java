/*
 * Copies each edit of the background field into the loaded document, or drops it while none is
 * loaded; unlike the title and owner listeners, it does not redraw the canvas.
 */
package app.designer;

import app.ui.TextField;
import app.ui.TextFieldListener;

class UrlChangeListener extends TextFieldListener {
    final DesignerSettingsDialog owner;

    UrlChangeListener(DesignerSettingsDialog dialog) {
        this.owner = dialog;
    }

    @Override // app.ui.TextFieldListener
    public void onTextChanged(TextField field) {
        if (owner.designerItem != null) {
            owner.designerItem.background.setValue(field.getText());
        }
    }

}

package app.designer;

import app.ui.TextField;
import app.ui.TextFieldListener;

/**
 * Live-commit listener for the {@link AbstractDesigner#nameField} — pushes every
 * change into {@code model.nameField} immediately and repaints the view.
 */
class NameListener extends TextFieldListener {
    final AbstractDesigner owner;

    NameListener(AbstractDesigner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onTextChanged(TextField tf) {
        // With no model loaded, edits stay in the field only.
        if (this.owner.model != null) {
            this.owner.model.nameField.setValue(this.owner.nameField.getText());
            // Host repaint makes the new name show at once.
            this.owner.designer.requestRepaint();
        }
    }
}

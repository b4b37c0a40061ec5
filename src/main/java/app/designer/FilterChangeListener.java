package app.designer;

import app.ui.TextField;
import app.ui.TextFieldListener;

/**
 * Live-commit listener for {@link FilterDialog#nameField} — pushes every change
 * into the caption field of the model being edited and repaints the view.
 */
class FilterChangeListener extends TextFieldListener {
    final FilterDialog owner;

    FilterChangeListener(FilterDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onTextChanged(TextField tf) {
        // With no note loaded, edits stay in the field only.
        if (this.owner.model != null) {
            this.owner.model.captionField.setValue(this.owner.nameField.getText());
            // Host repaint makes the new caption show at once.
            this.owner.designer.requestRepaint();
        }
    }
}

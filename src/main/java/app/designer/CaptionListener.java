package app.designer;

import app.ui.TextField;
import app.ui.TextFieldListener;

/**
 * Live-commit listener for the {@link AbstractDesigner#captionField} — pushes every
 * change into {@code model.captionField} immediately and repaints the view.
 */
class CaptionListener extends TextFieldListener {
    final AbstractDesigner owner;

    CaptionListener(AbstractDesigner owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onTextChanged(TextField tf) {
        // With no model loaded, edits stay in the field and nothing is repainted.
        if (this.owner.model != null) {
            this.owner.model.captionField.setValue(this.owner.captionField.getText());
            // Host repaint makes the new caption show at once.
            this.owner.designer.requestRepaint();
        }
    }
}

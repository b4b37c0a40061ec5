/*
 * Turns U+02EC back into U+2005 and queues the new value for the shown record on the owner table's
 * parent, wrapped in a LabeledSource. Nothing is queued while no record is selected.
 */
package app.alerts;

import app.history.view.LabeledSource;
import app.ui.TextField;
import app.ui.TextFieldListener;

/**
 * Listens for changes to text in the document pane
 */
class TextChangeListener extends TextFieldListener {
    final DocumentPane pane;
    TextChangeListener(DocumentPane docPane) {
        pane = docPane;
    }
    @Override
    public void onTextChanged(TextField what) {
        if (pane.entry != null) {
            // Reverses the character swap that DocumentPane.select applies for display.
            String newValue = what.getText().replace('\u02ec', '\u2005');
            pane.owner.parent.queueSource(pane.entry,
                    new LabeledSource(pane.owner, pane.owner.data, newValue));
        }
    }
}

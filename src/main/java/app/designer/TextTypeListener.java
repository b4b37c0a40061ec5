/*
 * Re-applies the text dialog's locked and script states whenever its type chooser changes
 * selection.
 */
package app.designer;

import app.ui.ChoiceBox;
import app.ui.ChoiceListener;

class TextTypeListener extends ChoiceListener {
    final TextDialog owner;

    TextTypeListener(TextDialog dialog) {
        this.owner = dialog;
    }

    @Override // app.ui.ChoiceListener
    public void onSelected(ChoiceBox choiceBox) {
        owner.updateEnabled();
    }
}

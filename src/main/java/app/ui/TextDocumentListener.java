/*
 * Passes insert and remove edits of the text area to the panel's listener: while setText runs,
 * with updating true, it calls onAttach, otherwise apply; attribute changes are ignored.
 */
package app.ui;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextDocumentListener implements DocumentListener {

    TextDocumentListener(TextPanel textpanel) {
        owner = textpanel;
    }

    final TextPanel owner;

    @Override
    public void changedUpdate(DocumentEvent documentevent) {
    }
    
    @Override
    public void insertUpdate(DocumentEvent documentevent) {
        fireChange();
    }

    @Override
    public void removeUpdate(DocumentEvent documentevent) {
        fireChange();
    }

    void fireChange() {
        if(owner.listener != null)
            if(owner.updating)
                owner.listener.onAttach(owner);
            else
                owner.listener.apply(owner);
    }
}

/*
 * Row editor that shows one record's value from the owner table's data in an InputField and
 * remembers which record is shown. For display, select swaps U+2005 for U+02EC, and
 * TextChangeListener swaps back when it writes edits.
 */
package app.alerts;

import app.data.Record;
import app.ui.SelectableRow;
import app.ui.TextField;

class DocumentPane extends RowSelector {
    final NameTable owner;
    Record entry;
    TextField field;
    DocumentPane(NameTable table, boolean readOnly) {
        owner = table;
        field = new InputField(readOnly).setListener(new TextChangeListener(this));
    }

    @Override
    public SelectableRow getSelection() {
        return field;
    }

    @Override
    public void select(Record what) {
        // entry is set before setText, so a change event raised during setText refers to the new
        // record.
        entry = what;
        field.setText(owner.data.read(what).replace('\u2005', '\u02ec'));
    }

    @Override
    public void clearSelection() {
        // Clearing entry first means TextChangeListener, which checks entry for null, queues
        // nothing for the emptied text.
        entry = null;
        field.setText("");
    }

    @Override
    public double getScrollRatio() {
        return 1;
    }
}

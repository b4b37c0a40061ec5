/*
 * Copies each text change in a HistoryRow's text field into the bound attribute's string value,
 * but only while both the attribute and the record are set.
 */
package app.alerts;

import app.ui.TextField;
import app.ui.TextFieldListener;

class RowInputListener extends TextFieldListener {
    final HistoryRow row;
    RowInputListener(HistoryRow hRow) {
        row = hRow;
    }
    @Override
    public void onTextChanged(TextField what) {
        if (row.entry != null && row.selectedEntry != null) {
            row.entry.setString(what.getText());
        }
    }
}

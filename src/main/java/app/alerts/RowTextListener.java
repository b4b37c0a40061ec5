/*
 * Writes a HistoryRow number field's value to the bound attribute as a double when onRelease
 * fires, provided an attribute and record are bound.
 */
package app.alerts;

import app.ui.InputHandler2;
import app.ui.NumberField;

class RowTextListener extends InputHandler2 {
    final HistoryRow row;
    RowTextListener(HistoryRow hRow) {
        row = hRow;
    }
    @Override
    public void onRelease(NumberField what) {
        if (row.entry != null && row.selectedEntry != null) {
            row.entry.setDouble(what.getValue());
        }
    }
}

/*
 * Writes a date field's value back to the attribute bound in a HistoryRow, as milliseconds, or as
 * Long.MIN_VALUE when the date is not valid.
 */
package app.alerts;

import app.calendar.DateTime;
import app.ui.DateField;
import app.ui.DateFieldListener;

class RowDateListener extends DateFieldListener {
    final HistoryRow row;
    RowDateListener(HistoryRow hRow) {
        row = hRow;
    }
    @Override
    public void onChange(DateField what) {
        // Nothing is written while the row has no attribute or record.
        if (row.entry != null && row.selectedEntry != null) {
            DateTime value = what.getValue();
            row.entry.setLong(value.isValid() ? value.toMillis() :
                    Long.MIN_VALUE);
        }
    }
}

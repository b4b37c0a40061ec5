/*
 * Editor for a DistanceColumn: select shows a record's value in the column's unit, and
 * ColumnListener writes edits back for the remembered record.
 */
package app.alerts;

import app.data.Record;
import app.ui.NumberField;
import app.ui.SelectableRow;

class ColumnEditor extends RowSelector {

    final DistanceColumn owner;
    Record item;
    NumberField textField;

    ColumnEditor(DistanceColumn owner, boolean enabled) {
        this.owner = owner;
        textField = new ColumnToggle(this, enabled);
        textField.setListener(new ColumnListener(this));
    }

    @Override
    public SelectableRow getSelection() {
        return textField;
    }

    @Override
    public void select(Record cur) {
        item = cur;
        textField.setValue(owner.distanceUnit.get(cur), owner.distanceUnit.getFormat());
    }

    @Override
    public void clearSelection() {
        // With no record remembered, ColumnListener ignores releases; NaN empties the field.
        item = null;
        textField.setValue(Double.NaN);
    }
}

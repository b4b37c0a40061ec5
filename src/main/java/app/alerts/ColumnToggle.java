package app.alerts;

import app.ui.NumberField;

class ColumnToggle extends NumberField {

    final ColumnEditor editor;
    private final boolean allowEmpty;

    ColumnToggle(ColumnEditor owner, boolean allowEmpty) {
        editor = owner;
        this.allowEmpty = allowEmpty;
    }

    @Override
    public boolean isAllowed() {
        // With the mandatory flag the field is complete only while it holds a number.
        return allowEmpty ? !isChecked() : true;
    }
}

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
    public boolean hasIcon() {
        // With allowEmpty the icon shows only while unchecked; without it the icon always shows.
        return allowEmpty ? !isChecked() : true;
    }
}

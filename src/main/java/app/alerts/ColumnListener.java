/*
 * When the distance field is released, queues a RatedSource with the column, its attribute and the
 * typed value for the selected record. Nothing is queued when no record is selected.
 */
package app.alerts;

import app.history.view.RatedSource;
import app.ui.InputHandler2;
import app.ui.NumberField;

class ColumnListener extends InputHandler2 {

    final ColumnEditor editor;

    ColumnListener(ColumnEditor owner) {
        editor = owner;
    }

    @Override
    public void onRelease(NumberField select) {
        if (editor.item != null)
            editor.owner.parent.queueSource(editor.item, new RatedSource(editor.owner, editor.owner.distanceUnit, editor.textField.getValue()));
    }
}

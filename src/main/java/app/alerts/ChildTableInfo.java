/*
 * Title source for a ChildTable. It reads the parent TableState's status text and icons, so every
 * child of one state shows the same status.
 */
package app.alerts;

import app.graphics.TextItem;
import app.ui.Drawable;
import app.ui.LabelGroup;

class ChildTableInfo extends LabelGroup {

    final ChildTable table;

    ChildTableInfo(ChildTable table) {
        this.table = table;
    }

    @Override
    public TextItem getTitle() {
        return table.parentTable.statusText;
    }

    @Override
    public Drawable[] getItems() {
        return table.parentTable.statusIcons;
    }
}

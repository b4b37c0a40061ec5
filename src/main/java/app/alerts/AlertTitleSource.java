/*
 * Supplies the AlertTable's current status text as the list title, reading it afresh on every
 * call.
 */
package app.alerts;

import app.graphics.TextItem;
import app.ui.LabelGroup;

class AlertTitleSource extends LabelGroup{

    final AlertTable table;

    AlertTitleSource(AlertTable table) {
        this.table = table;
    }

    @Override
    public TextItem getTitle() {
        return table.statusText;
    }
}

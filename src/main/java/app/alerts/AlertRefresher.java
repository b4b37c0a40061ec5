/*
 * A text filter over the alert sheet; when applied, it makes its owning AlertTable re-filter the
 * rows it already holds.
 */
package app.alerts;

import app.data.Sheet;
import app.formula.RowFilter;
import app.ui.filter.TextFilterBase;

class AlertRefresher extends TextFilterBase {

    final AlertTable owner;

    AlertRefresher(AlertTable owner, Sheet model, RowFilter[] rows) {
        super(model, rows);
        this.owner = owner;
    }

    @Override
    public void apply() {
        owner.refreshAll();
    }
}

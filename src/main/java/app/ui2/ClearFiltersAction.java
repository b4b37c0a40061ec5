/*
 * Labeled action that empties an AlertTable's table model and pending queue and then refreshes the
 * table; with no table it does nothing.
 */
package app.ui2;

import app.alerts.AlertTable;
import app.ui.base.LabeledAction;

class ClearFiltersAction extends LabeledAction {
	
	final FilterList list;
	private final AlertTable table;

	ClearFiltersAction(FilterList app, String label, AlertTable alerts) {
		super(label);
		list = app;
		table = alerts;
	}

	@Override
	public void act() {
		if(table != null) {
			table.getTableModel().clear();
			table.getPendingQueue().clear();
			table.refreshAll();
		}
	}
	

}

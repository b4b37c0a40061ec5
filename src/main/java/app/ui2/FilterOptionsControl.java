/*
 * Segmented bar that selects either all of an AlertTable's pending queue or the chosen segment,
 * then refreshes the table; without a table a selection changes nothing.
 */
package app.ui2;

import app.alerts.AlertTable;
import app.ui.filter.NoFilter;

class FilterOptionsControl extends SegmentedBar {
	
	final FilterList list;
	private final AlertTable table;

	FilterOptionsControl(FilterList app, NoFilter all, AlertTable alerts) {
		super(all);
		list = app;
		table = alerts;
	}

	@Override
	public void onSegmentSelected(int idx, boolean allSelected) {
		if(table != null) {
			if(allSelected)
				table.getPendingQueue().selectAll();
			else
				table.getPendingQueue().select(idx);
			table.refreshAll();
		}
	}

}

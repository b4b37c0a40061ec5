/*
 * Matches a record when the view's source attribute holds the one identifier given at
 * construction; test casts to Record and calls matches.
 */
package app.alerts;

import app.ui.base.Predicate;
import app.data.Record;

class RowMatcher extends Predicate {
	final ColumnListView view;
	private final long rowId;

	RowMatcher(ColumnListView view, long rowId) {
		this.view = view;
		this.rowId = rowId;
	}

	public boolean matches(Record row) {
		if (view.dataSource.getLongValue(row) == rowId) return true;
		return false;
	}

	@Override
	public boolean test(Object row) {
		return matches((Record) row);
	}
}

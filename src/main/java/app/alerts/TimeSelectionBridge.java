/*
 * Connects a time column view to a date field; select loads the record's time and remembers the
 * row, which TimeSelectionListener uses to queue edits.
 */
package app.alerts;

import app.calendar.Chronology;
import app.calendar.DateTime;
import app.ui.DateField;
import app.ui.SelectableRow;
import app.data.Record;

class TimeSelectionBridge extends RowSelector {
	TimeSelectionBridge(TimeColumnView view, boolean multiSelect) {
		this.view = view;
		this.selection = new TimeSelectionModel(
				this, view.timeSource.getType(), multiSelect);
		this.selection.setListener(new TimeSelectionListener(this));
	}

	final TimeColumnView view;

	Record currentRow;

	DateField selection;

	/** (@inheritDoc) */
	@Override
	public SelectableRow getSelection() {
		return selection;
	}

	/** (@inheritDoc) */
	@Override
	public void select(Record r) {
		this.currentRow = r;
		// This converts through the default chronology, while TimeColumnView.toText converts
		// through the session tree's clock source.
		this.selection.setDate(Chronology.getDefaultChronology().toDateResult(
				(view.timeSource.getValue(r))));
	}

	/** (@inheritDoc) */
	@Override
	public void clearSelection() {
		// The row is cleared before the date, so the listener has no row to update.
		this.currentRow = null;
		this.selection.setDate((DateTime) null);
	}
}

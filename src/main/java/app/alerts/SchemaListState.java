/*
 * Selection state for SchemaTable with no selection cell: getSelection returns null, and select
 * and clearSelection do nothing.
 */
package app.alerts;

import app.data.Record;
import app.data.RecordRefAttribute;
import app.ui.SelectableRow;

/** List state without a selection cell. */
class SchemaListState extends RowSelector {
	final SchemaTable owner;

	SchemaListState(SchemaTable owner, RecordRefAttribute source) {
		super();
		this.owner = owner;
	}

	@Override
	public SelectableRow getSelection() {
		return null;
	}

	@Override
	public void select(Record row) {
	}

	@Override
	public void clearSelection() {
	}
}

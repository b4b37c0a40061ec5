/*
 * Connects a column view to a choice box listing the column model's items; select shows the
 * record's stored identifier and remembers the row for SelectionListener.
 */
package app.alerts;

import app.ui.ChoiceBox;
import app.ui.SelectableRow;
import app.ui.base.Item;
import app.data.Record;

class SelectionBridge extends RowSelector {
	SelectionBridge(ColumnListView view, boolean multiSelect) {
		this.view = view;
		this.selection = new SelectionModel(this, true, multiSelect)
				.setListener(new SelectionListener(this));
		this.selection.setItemList(view.columnModel.columns);
	}

	final ColumnListView view;

	Record currentRow;

	ChoiceBox selection;

	/** (@inheritDoc) */
	@Override
	public SelectableRow getSelection() {
		return selection;
	}

	/** (@inheritDoc) */
	@Override
	public void select(Record r) {
		// The row is kept so the listener knows where to queue a change; clearSelection nulls it,
		// so later choices change nothing.
		this.currentRow = r;
		this.selection.selectByValue(view.dataSource.getLongValue(r));
	}

	/** (@inheritDoc) */
	@Override
	public void clearSelection() {
		this.currentRow = null;
		this.selection.selectItem((Item) null);
	}
}

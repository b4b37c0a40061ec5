/*
 * Selection state for a FormTable whose selection is a single LinkCell: select binds the cell to
 * the table's parent session and the row, and clearSelection resets the cell.
 */
package app.alerts;

import app.data.Record;
import app.data.ReferenceAttribute;
import app.ui.SelectableRow;

/** List state that shows the selected link in a {@link LinkCell}. */
class FormListState extends RowSelector {
	LinkCell link;

	final FormTable owner;

	FormListState(FormTable owner, ReferenceAttribute source, boolean delegated) {
		super();
		this.owner = owner;
		// The delegated flag becomes the cell's forceEnabled, so a delegated cell is allowed only
		// while it holds a link.
		this.link = new LinkCell(owner, delegated);
	}

	@Override
	public SelectableRow getSelection() {
		return link;
	}

	@Override
	public void select(Record row) {
		link.bind(owner.parent, row);
	}

	@Override
	public void clearSelection() {
		link.reset();
	}

	@Override
	public double getScrollRatio() {
		return 2.5;
	}
}

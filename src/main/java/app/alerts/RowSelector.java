package app.alerts;

import app.ui.SelectableRow;
import app.data.Record;

/**
 * The editor of a column: a selection component, plus select and clear calls that bind it to one
 * record.
 */
public abstract class RowSelector {
	/**
	 * @return The {@link SelectableRow} component used to edit the value.
	 */
	public abstract SelectableRow getSelection();

	/**
	 * Tells the component returned by {@link #getSelection()} that a
	 * given {@link Record} is the selection to display.
	 * 
	 * @param rec The {@link Record} to select
	 */
	public abstract void select(Record rec);

	/**
	 * Clears the component returned by {@link #getSelection()}.
	 */
	public abstract void clearSelection();

	/**
	 * @return 0.0 by default.
	 */
	public double getScrollRatio() {
		// Default scroll position; a subclass overrides this to report another one.
		return 0.0;
	}
}

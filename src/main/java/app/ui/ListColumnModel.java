package app.ui;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Column model backed by an array list of rows.
 */
public class ListColumnModel extends ColumnModel {
	public ListColumnModel(AbstractItem[] columns) {
		super(columns);
	}

	public ListColumnModel(List list) {
		super(list);
	}

	ArrayList rows = new ArrayList();

    /// Sets new data in the model.
	@SuppressWarnings("unchecked")
	public void setItems(List items, Object selection) {
		if (grid != null)
			grid.selectedValue = selection;
		replaceItems(items);
	}

    /// Sets new data in the model.
	@SuppressWarnings("unchecked")
	public void replaceItems(List newRows) {
		// Locks the grid's lock when attached, otherwise the model itself, so the lock used
		// changes once a grid is set.
		synchronized (grid == null ? this : grid.getLock()) {
			rows.clear();
			rows.ensureCapacity(newRows.size());
			rows.addAll(newRows);
			// Applies the current sort mark to the new rows; without a grid they stay in the given
			// order.
			resort();
		}
	}

	/**
	 * Empties the item list.
	 */
	public void clearItems() {
		synchronized (grid == null ? this : grid.getLock()) {
			rows.clear();
		}
	}

	@Override
	public int getRowCount() {
		return rows.size();
	}

	@Override
	public Object getRow(int row) {
		return row >= 0 && row < rows.size() ? rows.get(row) : null;
	}

	@Override
	public void sortRows(Comparator comparator) {
		synchronized (grid == null ? this : grid.getLock()) {
			rows.sort(comparator);
		}
	}
}

package app.ui;

import app.ui.base.PrefStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Column list, sort marks and row geometry for a TableView; subclasses supply the rows.
 */
public abstract class ColumnModel {
	TableView grid;

	// icon painter
	CellIconPainter cellDecorator;

	// column list
	AbstractItem[] columns;
		LabelGroup sortSpec;
		/**
		 * Cache for getTotalWidth; -1 means it must be recomputed.
		 */
		int sortIndex;
		boolean sizeDirty, locked, hasComparators;

	public ColumnModel(AbstractItem[] columns) {
		setColumns(columns);
	}

	/**
	 * Elements must be AbstractItem, or toArray throws ArrayStoreException.
	 */
	public ColumnModel(List list) {
		AbstractItem[] items = newColumnArray(list.size());
		this.setColumns((AbstractItem[]) list.toArray(items));
	}

	// provides storage for columns
	private AbstractItem[] newColumnArray(int length) {
		return new AbstractItem[length];
	}
		
	// sets a new vector of columns
	private void setColumns(AbstractItem[] newColumns) {
		this.columns = newColumns;
		sizeDirty = true;
		locked = false;

		sortIndex = -1;
		// Set when any column returns an icon.
		hasComparators = false;
		for (AbstractItem c : newColumns) {
			if (c.getIcon() != null) {
				hasComparators = true;
				break;
			}
		}
	}

	/**
	 * Returns the table view that owns this model.
	 */
	public TableView getGrid() {
		return grid;
	}

	/**
	 * Associates the custom cell painter with this model.
	 */
	public ColumnModel setDecorator(CellIconPainter decorator) {
		this.cellDecorator = decorator;
		if (grid != null)
			grid.updateLayout(false, true);
		return this;
	}

	public void paint(Theme theme) {
		for (AbstractItem c : columns)
			c.onLayout(theme);
	}

	public void loadLayout(PrefStore node, String prefix) {
		// restore persistent values
		sortByColumn(node.getIntOr(prefix + ":order", 0));

		// Only labelled columns persist a width, keyed by label, so columns sharing a label share
		// one entry. A missing entry falls back to the preferred size.
		for (AbstractItem item : columns)
			if (item.label.length() > 0) {
				item.setValue(node.getIntOr(prefix + "." + item.label + ":width", item.preferredSize.pixels()));
			}
	}

	public void saveLayout(PrefStore node, String prefix) {
		// store preferred column order
		node.putInt(prefix + ":order", getSortOrder());

		// and column width by label reference
		for (AbstractItem item : columns)
			if (item.label.length() > 0) {
				node.putInt(prefix + "." + item.label + ":width", item.spacing);
			}
	}

	public ColumnModel lock() {
		locked = true;
		return this;
	}

	public ColumnModel setSorter(LabelGroup sorter) {
		this.sortSpec = sorter;
		if (grid != null)
			grid.updateLayout(false, true);
		return this;
	}

	public int getColumnCount() {
		return columns.length;
	}

	public AbstractItem getColumn(int column) {
		return column >= 0 && column < columns.length ? columns[column] : null;
	}

	// --- column info
	public int indexOfColumn(String id) {
		// Searches from the end, so with duplicate labels the last match wins.
		if (id != null)
			for (int i = columns.length - 1; i >= 0; i--)
				if (columns[i].label.equals(id))
					return i;
		return -1;
	}

	public int getColumnWidth(int column) {
		return column >= 0 && column < columns.length ? columns[column].spacing : 0;
	}

	public void setColumnWidth(int column, int width) {
		if (column < 0 || column >= columns.length)
			return;
		AbstractItem item = columns[column];
		int old = item.spacing;

		item.setValue(width);
		// Compares the spacing stored after setValue, not the requested width. Only a real change
		// drops the cached total and triggers a relayout.
		if (old != item.spacing) {
			sortIndex = -1;
			if (grid != null)
				grid.updateLayout(false, true);
		}
	}

	public int getTotalWidth() {
		// Lazy sum. For example, widths 100, 80 and 40 give 220, which is kept until the columns
		// or a width change.
		if (sortIndex < 0) {
			sortIndex = 0;
			for (AbstractItem item : columns)
				sortIndex += item.spacing;
		}
		return sortIndex;
	}

	public void setSelection(Object item) {
		if (grid != null && item != null) {
			grid.selectedValue = item;
			grid.updateLayout(true, true);
		}
	}

	// --- content sorting
	public void sortByColumn(int index) {
	    // 1-based column index, negative for descending order
	    int order = index < 0 ? -1 : 1;
	    // For example, 3 sorts column 2 ascending, -3 sorts it descending, and 0 does nothing.
	    // Nothing happens if that order is already set or the column has no comparator.
	    index = Math.abs(index) - 1;
	    if (0 <= index && index < columns.length && columns[index].selectedIndex != order) {
		    Comparator comparator = columns[index].getComparator();
		    if (comparator != null) {
			    for (int i = 0; i < columns.length; i++)
				    columns[i].selectedIndex = i == index ? order : 0;

			    sortRows(order < 0 ? comparator.reversed() : comparator);
				if (grid != null)
					grid.updateLayout(true, true);
		    }
	    }
	}

	public int getSortOrder() {
		// Inverse of sortByColumn: column 2 descending gives -3. The first marked column wins.
		for (int i = 0; i < columns.length; i++)
			if (columns[i].selectedIndex != 0)
				return columns[i].selectedIndex < 0 ? -1 - i : 1 + i;
		return 0;
	}

	/**
	 * Reapplies the first marked column's comparator. A mark on a column without one is cleared
	 * and the rows keep their order. Nothing happens without a grid.
	 */
	public void resort() {
		if (grid != null) {
			Comparator comparator = null;
			boolean reverse = false;
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].selectedIndex == 0)
					continue;
				comparator = columns[i].getComparator();
				reverse = columns[i].selectedIndex < 0;
				if (comparator == null) {
					// this column can't be sorted!
					columns[i].selectedIndex = 0;
				}
				break;
			}
			if (comparator != null)
				sortRows(reverse ? comparator.reversed() : comparator);
			grid.updateLayout(true, true);
		}
	}

    /// Sorts the contents of the model.
    public abstract void sortRows(Comparator comparator);

    /// Returns number of elements in this model.
	public abstract int getRowCount();

	/// Returns application-defined data for a particular item.
	public abstract Object getRow(int index);

	/// Tells whether the two items represent equivalent data.
	public boolean isSameItem(Object item1, Object item2) {
		return item1 == item2;
	}

	public void onRowsInserted(int toElement, int fromElement) {
	}

	public void onRowsRemoved(int toElement, int fromElement) {
	}

	public void onItemShown(int index) {
	}

	public void onItemHidden(int index) {
	}

	public void onItemAdded(int index) {
	}

	public void onItemRemoved(int index) {
	}

	public void onItemBound(Object previous) {
	}

	public int getContentWidth(Theme theme) {
		return theme.sizes.cellWidth.pixels() * getRowCount();
	}

	public int getCellWidth(Theme theme, int index) {
		return theme.sizes.cellWidth.pixels();
	}

	public int getPixelOffset(Theme theme, int index) {
		// Assumes every row has the same size: row 5 at size 20 starts at 100.
		return getCellWidth(theme, index) * index;
	}

	public int rowAtOffset(Theme theme, int offset) {
		int count = getRowCount();
		// An empty model yields row 0. Other results are clamped to 0..count-1, so offsets past
		// the end give the last row.
		if (count < 1)
			return 0;

		int index = offset / getCellWidth(theme, offset);
		return index < 0 ? 0 : (index < count ? index : count - 1);
	}

	/**
	 * Returns the items between the selected row and the anchor row,
	 * both included.
	 *
	 * @return list of the selected elements, empty if there are none
	 */
	@SuppressWarnings("unchecked")
	public List getVisibleItems() {
		ArrayList list = new ArrayList();
		if (grid == null)
			return list;
		// Both ends are included in either order. For example, selected 5 with anchor 2 gives rows
		// 2 to 5. A negative or past-end bound returns an empty list, not a partial one.
		int from = grid.selectedRow < grid.anchorRow ? grid.selectedRow : grid.anchorRow;
		int to = (grid.selectedRow > grid.anchorRow ? grid.selectedRow : grid.anchorRow) + 1;

		if (from < 0 || to > getRowCount())
			return list;
		for (int i = from; i < to; i++)
			list.add(getRow(i));
		return list;
	}

	public boolean isScrollable() {
		return true;
	}

	/**
	 * Creates a custom editor for an item.
	 *
	 * @param index column number
	 * @param item data object
	 * @return null if the column does not provide a custom editor
	 */
	public SelectableRow getCellEditor(int index, Object item) {
		return index >= 0 && index < columns.length ? columns[index].createRow(item) : null;
	}
}

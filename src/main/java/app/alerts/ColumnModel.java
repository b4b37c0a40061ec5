package app.alerts;

import app.text.StringUtils;
import app.ui.Drawable;
import app.ui.base.Item;
import app.ui.base.TextItem;
import app.data.NameEntry;
import app.data.Sheet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * A fixed set of columns built from name entries, followed by a blank
 * placeholder column.
 */
public class ColumnModel {
	/**
	 * Holds captions of kept entries only, so it has one fewer item than columns, which also holds
	 * the placeholder.
	 */
	List columnNames = new ArrayList();
	List columns = new ArrayList();
	HashMap columnsById = new HashMap();
	Item placeholder;

	/**
	 * Creates a new ColumnModel from a list of name entries.  Entries whose
	 * key is already present are skipped; a blank placeholder column is
	 * added last.
	 */
	public ColumnModel(Sheet data, List columnNames) {
		for (NameEntry name : (List<NameEntry>) columnNames) {
			TextItem item = new TextItem(
					name.getLabel())
					.withCaption(name.getCaption())
					.withKey(name.getId());
			// If two entries share a key, the first wins; later ones add neither a caption nor a
			// column.
			if (!this.columnsById.containsKey(item.key())) {
				this.columnNames.add(name.getCaption());
				this.columns.add(item);
				this.columnsById.put(name.getId(), item);
			}
		}
		// The placeholder is always added last, so it is the final column and is included in
		// getColumnIds and randomColumnId.
		placeholder = new BlankColumn();
		this.columns.add(placeholder);
		this.columnsById.put(placeholder.key(), placeholder);
	}

	/** @return The columns, including the placeholder. */
	public List getColumns() {
		return columns;
	}

	/**
	 * Returns a full {@link Item} describing a given Column, rather than just
	 * the column's string label/names.
	 * 
	 * @param columnId The column identifier
	 * @return The Item describing the requested Column
	 */
	public Item getColumn(long columnId) {
		// Returns null for an id that no column has.
		return (Item) columnsById.get(columnId);
	}

	/**
	 * @return false
	 */
	public boolean isSortable() {
		return false;
	}

	/**
	 * Returns the text label for a given column.
	 * 
	 * @param columnId The column identifier for the Column being queried
	 * @return The text of the given column name, or an empty string if the 
	 *         column ID is not found or is the placeholder
	 */
	public String getColumnText(long columnId) {
		Item col = (Item) columnsById.get(columnId);
		// Unknown ids and the placeholder both give an empty string, never null.
		if (col == null || col == placeholder) return "";
		return col.label();
	}

	/**
	 * Column icons are not used.
	 * 
	 * @param columnId ignored
	 * @return null
	 */
	public Drawable getColumnIcon(long columnId) {
		return null;
	}

	/**
	 * Returns the identifiers of the columns in the model
	 * 
	 * @return A list of column identifier value.
	 */
	public long[] getColumnIds() {
		long[] keys = new long[columns.size()];
		for (int x = 0; x < keys.length; x++) {
			keys[x] = ((Item) columns.get(x)).key();
		}
		return keys;
	}

	/**
	 * Given a string representing a column name, returns the identifier for the
	 * corresponding column.
	 * 
	 * @param colName The label to search for
	 * @return The corresponding column identifier, or -1 if the name is not
	 *         found in the list of columns.
	 */
	public long findColumnId(String colName) {
		// Labels are compared ignoring case, and the first matching column wins.
		for (Iterator iter = columns.iterator(); iter.hasNext();) {
			Item col = (Item) iter.next();
			if (StringUtils.equalsIgnoreCase(col.label(), colName)) {
				return col.key();
			}
		}
		// Callers such as ColumnListView.matcherFor treat any negative id as not found.
		return -1L;
	}

	/**
	 * Returns a pseudorandom column identifier from the Columns being displayed
	 * for this ColumnModel.
	 * 
	 * @return A valid column identifer
	 */
	public long randomColumnId() {
		// Math.random() is in [0, 1), so n is 0 to size-1. The list always holds at least the
		// placeholder, so n is in range, and the placeholder itself may be picked.
		int n = (int) (Math.random() * columns.size());
		return ((Item) columns.get(n)).key();
	}
}

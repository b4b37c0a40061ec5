package app.alerts;

import app.ui.Drawable;
import app.ui.base.Predicate;
import app.list.ui.cell.CellSizer;
import app.list.ui.cell.ObjectCellFormatter;
import app.list.ui.cell.TextCell;
import app.list.ui.cell.TruncatedTextCell;
import app.ui.filter.Filter;
import app.ui.filter.SourceTextFilter;
import app.data.AbstractAttribute;
import app.data.HashLookup;
import app.data.RandomLongValueRule;
import app.data.Record;
import app.data.RowVisitor;
import app.formula.IdFilter;
import app.formula.RowFilter;

/**
 * A {@link ListColumnView} whose values are column identifiers resolved
 * through a {@link ColumnModel}.
 */
public class ColumnListView extends ListColumnView {
	/**
	 * Holds each record's column id as a long, which is resolved through columnModel.
	 */
	HashLookup dataSource;
	ColumnModel columnModel;
	SelectionBridge sortHelper;
	RowFilter cellHelper;

	/**
	 * Creates a new ColumnListView.
	 * 
	 * @param session The session context this column shows up in
	 * @param ds The attribute that holds the column identifier of each record
	 * @param model The model describing the possible values
	 * @param flags numerical flags describing the column
	 */
	public ColumnListView(SheetSession session, HashLookup ds,
			ColumnModel model, int flags) {
		super(session, flags);
		this.columnModel = model;
		this.dataSource = ds;
		this.cellHelper = new IdFilter(ds);
		this.sortHelper = new SelectionBridge(
				this, (flags & FLAG_LOCKED) != 0);
		// The renderer is replaced only when the model reports sortable; otherwise the one set by
		// Slot stays.
		if (columnModel.isSortable()) {
			renderer = new ObjectCellFormatter(this);
		}
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public AbstractAttribute getDataSource() {
		return dataSource;
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public RowSelector getEditor() {
		return sortHelper;
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public Filter createView(TableState onto) {
		return new SourceTextFilter(onto, this);
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public Drawable getFormatted(Record r) {
		// ColumnModel.getColumnIcon returns null, so this gives no icon, and the formatters skip
		// drawing when the icon is null.
		return columnModel.getColumnIcon(dataSource.getLongValue(r));
	}

	/**
	 * Returns a boolean representing whether the source cell has
	 * a value for the given {@link Record}.
	 * 
	 * @param r The given Record
	 * @return true if the source cell found for the given Record
	 *         is empty
	 */
	@Override
	public boolean matches(Record r) {
		return dataSource.isEmpty(r);
	}

	/**
	 * Returns a String representing the value of the source cell for the
	 * given {@link Record}.
	 * 
	 * @param r The Record being searched for
	 * @return The value of the source cell, or an empty string if not found
	 */
	@Override
	public String toText(Record r) {
		// An id with no column, or the placeholder's id, shows as an empty string.
		return columnModel.getColumnText(dataSource.getLongValue(r));
	}

	/**
	 * Returns a String representing the value of the source cell for the
	 * given {@link Record}, for display purposes.
	 * 
	 * @param r The Record being searched for
	 * @return The value of the source cell, or an empty string if not found
	 */
	@Override
	public String toDisplay(Record r) {
		return columnModel.getColumnText(dataSource.getLongValue(r));
	}

	/**
	 * Returns a matcher for the column with the given name, or null if there
	 * is no such column.
	 * (@inheritDoc)
	 */
	@Override
	public Predicate createMatcher(String value) {
		long cid = columnModel.findColumnId(value);
		// The negative check also excludes the placeholder's key, Long.MIN_VALUE, so no matcher is
		// made for it. Returning null makes CellFactory.findMatches skip this slot.
		if (cid >= 0L) return new RowMatcher(this, cid);
		return null;
	}

	/**
	 * Returns a new instance of {@link CountAggregator} if and only if flag
	 * bit 1 is set.
	 * <p>
	 * (@inheritDoc)
	 */
	@Override
	public Aggregator createFilter() {
		// Tests the lowest flag bit (value 1).
		return ((flags & 1) == 1) ?
				new CountAggregator(dataSource) : null;
	}

	/**
	 * Returns the {@link IdFilter} described when this was constructed.
	 * (@inheritDoc)
	 */
	@Override
	public RowFilter getOptions() {
		return cellHelper;
	}

	/**
	 * Returns a {@link RandomLongValueRule} for the source attribute.
	 * (@inheritDoc)
	 */
	@Override
	public RowVisitor createSorter() {
		return new RandomLongValueRule(dataSource);
	}

	/**
	 * Returns a {@link TextCell} if the associated {@link ColumnModel} is
	 * sortable, and a {@link TruncatedTextCell} otherwise.
	 * <p>
	 * (@inheritDoc)
	 */
	@Override
	public CellSizer createCell(Record r) {
		// With ColumnModel as shown, isSortable is false, so the truncating cell is returned.
		return columnModel.isSortable() ?
				(CellSizer) new TextCell(r, this) :
				(CellSizer) new TruncatedTextCell(r, this);
	}
}

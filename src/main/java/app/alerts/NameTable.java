/*
 * List column over a shared string column. Text comes from the column's read, display text from
 * getText, prefix matching from NameFilter and sorting from RandomNameRule. The constructor flags
 * choose the optional parts: bit 0x40000 adds a ColumnFilter, and FLAG_LOCKED goes to the
 * DocumentPane selection state. The lowest bit of the flags field turns on a CountAggregator.
 */
package app.alerts;

import app.data.AbstractAttribute;
import app.data.RowVisitor;
import app.data.Record;
import app.data.RandomNameRule;
import app.data.SharedStringColumn;
import app.formula.ColumnFilter;
import app.formula.RowFilter;
import app.ui.base.Predicate;
import app.ui.filter.Filter;
import app.ui.filter.SourceTextFilter;

/**
 * Lists the values of a shared string column.
 */
public class NameTable extends ListColumnView {
	/** Separator key. */
	public static final String SEPARATOR_KEY = "GUI.Plex.Name.Separator";
	/** Separator character. */
	static final char SEPARATOR_CHAR = 0x02EC;

	// Attributes.
	/** Data source. */
	SharedStringColumn data;

	RowFilter matcher;
	RowSelector listState;

	public NameTable(SheetSession host, SharedStringColumn data, int flags) {
		super(host, flags | 0x4000000);
		this.data = data;
		this.listState = new DocumentPane(this, (flags & FLAG_LOCKED) != 0);
		// Without bit 0x40000, getOptions returns null and no column filter applies.
		this.matcher = (flags & 0x40000) == 0 ? null : new ColumnFilter(data);
	}

	@Override
	public AbstractAttribute getDataSource() {
		return data;
	}

	@Override
	public RowSelector getEditor() {
		return listState;
	}

	@Override
	public Filter createView(TableState verticalAttribute) {
		// Filter by text.
		return new SourceTextFilter(verticalAttribute, this);
	}

	@Override
	public double getScale() {
		return 2.5;
	}

	@Override
	public boolean matches(Record x) {
		// A row matches when its column value is null according to isNull.
		return data.isNull(x);
	}

	@Override
	public String toText(Record x) {
		// toText uses the column's raw read, while toDisplay uses getText.
		return data.read(x);
	}

	@Override
	public String toDisplay(Record x) {
		return data.getText(x);
	}

	@Override
	public Aggregator createFilter() {
		// Only when the lowest flag bit is set is a CountAggregator built; otherwise the result is
		// null.
		return (flags & 1) == 1 ? new CountAggregator(data) : null;
	}

	@Override
	public Predicate createMatcher(String constant) {
		// A new NameFilter is built for each match text, with the prefix compared ignoring case.
		return new NameFilter(this, constant);
	}

	@Override
	public RowFilter getOptions() {
		return matcher;
	}

	@Override
	public RowVisitor createSorter() {
		return new RandomNameRule(data);
	}
}

/*
 * List column over a record reference attribute. Text, display text, comparison and matching go
 * through the record each row resolves to and the formatter given to setFormatter. Until a
 * formatter is set, both text methods return "", there is no comparator or matcher, and
 * SchemaFilter passes every row. The selection editor keeps no selection, and no sorter or
 * aggregator is supplied.
 */
package app.alerts;

import app.data.AbstractAttribute;
import app.data.RowVisitor;
import app.data.RecordRefAttribute;
import app.data.Record;
import app.formula.RowFilter;
import app.list.ui.cell.CellFactory;
import app.ui.base.Predicate;
import app.ui.filter.Filter;
import app.ui.filter.SourceTextFilter;

import java.util.Comparator;

/** Lists all items from a linked source. */
public class SchemaTable extends ListColumnView {
	// Attributes.
	/** Source list collection. */
	RecordRefAttribute source;

	/** Cell builder. */
	CellFactory formatter;

	RowFilter matcher;
	SchemaListState listState;

	public SchemaTable(SheetSession host, RecordRefAttribute source, int flags) {
		super(host, flags | 0x4000000);
		this.source = source;
		this.listState = new SchemaListState(this, source);
		this.matcher = new SchemaFilter(this, source);
	}

	/** Configure formatters. */
	public void setFormatter(CellFactory formatter) {
		this.formatter = formatter;
	}

	@Override
	public AbstractAttribute getDataSource() {
		return source;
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
	public boolean matches(Record x) {
		// A row matches when its reference is null according to the attribute's isNull.
		return source.isNull(x);
	}

	@Override
	public String toText(Record x) {
		// Returns "" for a null row or when no formatter is set; otherwise the formatter combines
		// the resolved record's text, passing true here and false in toDisplay.
		return formatter != null && x != null ? formatter.getCombinedText(source.resolve(x), true) : "";
	}

	@Override
	public String toDisplay(Record x) {
		return formatter != null && x != null ? formatter.getCombinedText(source.resolve(x), false) : "";
	}

	@Override
	public Comparator getComparator() {
		if (formatter == null) {
			return null;
		}
		// Wraps the primary renderer's comparator so that rows compare by their resolved records,
		// with unresolved ones first.
		Comparator primaryCmp = formatter.getPrimaryRenderer().getComparator();
		return new SchemaComparator(this, primaryCmp);
	}

	@Override
	public Aggregator createFilter() {
		return null;
	}

	@Override
	public Predicate createMatcher(String constant) {
		return formatter == null ? null : formatter.findMatches(constant);
	}

	@Override
	public RowVisitor createSorter() {
		// No row visitor is supplied for sorting.
		return null;
	}

	@Override
	public RowFilter getOptions() {
		return matcher;
	}
}

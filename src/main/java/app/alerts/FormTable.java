/*
 * List column whose cells hold a reference attribute; its model is the attribute's target node.
 * Text, display text, comparison and matching all go through the record each row resolves to and
 * the formatter given to setFormatter. Until a formatter is set, both text methods return "",
 * there is no comparator or matcher, and FormFilter passes every row. The constructor creates the
 * FormListState selection editor and the FormFilter, and both read this table's fields.
 */
package app.alerts;

import app.data.AbstractAttribute;
import app.data.RowVisitor;
import app.data.ReferenceAttribute;
import app.data.RelatedRecordRule;
import app.data.Record;
import app.data.Scope;
import app.formula.RowFilter;
import app.list.ui.cell.CellFactory;
import app.ui.base.Predicate;
import app.ui.filter.Filter;
import app.ui.filter.SourceTextFilter;

import java.util.Comparator;

/** Lists all items from a linked source. */
public class FormTable extends ListColumnView {
	// Attributes.
	ReferenceAttribute document;

	/** Cell builder. */
	CellFactory formatter;

	RowFilter matcher;
	RowSelector listState;

	public FormTable(SheetSession host, ReferenceAttribute source, int flags) {
		super(host, flags | 0x4000000);
		this.document = source;
		// The FLAG_LOCKED bit decides whether the link cell counts as allowed only while it holds
		// a link.
		this.listState = new FormListState(this, source, (flags & FLAG_LOCKED) != 0);
		this.matcher = new FormFilter(this, source);
	}

	@Override
	public Scope getModel() {
		return document.getNode();
	}

	/** Configure formatters. */
	public void setFormatter(CellFactory formatter) {
		this.formatter = formatter;
	}

	@Override
	public AbstractAttribute getDataSource() {
		return document;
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
		return document.isNull(x);
	}

	@Override
	public String toText(Record x) {
		// Returns "" for a null row or when no formatter is set; otherwise the formatter combines
		// the resolved record's text, passing true here and false in toDisplay.
		return formatter != null && x != null ? formatter.getCombinedText(document.resolve(x), true) : "";
	}

	@Override
	public String toDisplay(Record x) {
		return formatter != null && x != null ? formatter.getCombinedText(document.resolve(x), false) : "";
	}

	@Override
	public Comparator getComparator() {
		if (formatter == null) {
			return null;
		}
		// Wraps the primary renderer's comparator so that rows compare by their resolved records,
		// with unresolved ones first.
		Comparator primaryCmp = formatter.getPrimaryRenderer().getComparator();
		return new FormComparator(this, primaryCmp);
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
		return new RelatedRecordRule(document);
	}

	@Override
	public RowFilter getOptions() {
		return matcher;
	}

	@Override
	public ModelBinder getBinder() {
		// A new ModelBinder is built on each call.
		return new ModelBinder(this);
	}
}

package app.alerts;

import app.calendar.DateKind;
import app.calendar.DateTime;
import app.text.NumericFormatter;
import app.ui.base.Predicate;
import app.ui.filter.DateFilter;
import app.ui.filter.Filter;
import app.data.AbstractAttribute;
import app.data.DateOffsetRule;
import app.data.DateVariable;
import app.data.Record;
import app.data.RowVisitor;

public class TimeColumnView extends ListColumnView {
	DateVariable timeSource;
	TimeSelectionBridge sortHelper;

	public TimeColumnView(SheetSession session, DateVariable src, int flags) {
		super(session, flags);
		this.timeSource = src;
		this.sortHelper = new TimeSelectionBridge(this,
				(flags & FLAG_LOCKED) != 0);
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public AbstractAttribute getDataSource() {
		return timeSource;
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
		return new DateFilter(onto, this, timeSource);
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public boolean matches(Record r) {
		return timeSource.isNull(r);
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public String toText(Record r) {
		long time = timeSource.getValue(r);
		// An empty value yields "" whatever long was read above.
		if (timeSource.isNull(r)) return "";
		DateTime date = parent.tree.getClockSource().toDateResult(time);
		// DATE style shows the whole date; every other style shows only year and month.
		if (timeSource.getType() == DateKind.DATE) {
			return NumericFormatter.formatDate(date.getDate());
		} else {
			return NumericFormatter.formatYearMonth(date);
		}
	}

	/**
	 * The implementation here delegates to {@link #toText(Record)}.
	 * (@inheritDoc)
	 */
	@Override
	public String toDisplay(Record r) {
		return toText(r);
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
		return ((flags & 1) == 1) ? (new CountAggregator(timeSource)) : null;
	}

	@Override
	public Predicate createMatcher(String value) {
		// Time columns give no text matcher; CellFactory.findMatches skips null.
		return null;
	}

	/**
	 * Returns a {@link DateOffsetRule} for the source attribute with the
	 * offset range -300 to 500.
	 * (@inheritDoc)
	 */
	@Override
	public RowVisitor createSorter() {
		// The offset bounds are passed as given; their unit is up to DateOffsetRule.
		return new DateOffsetRule(timeSource, -300, 500);
	}
}

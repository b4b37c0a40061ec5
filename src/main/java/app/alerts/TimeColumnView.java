package app.alerts;

import app.core.calendar.DateStyle;
import app.calendar.DateTime;
import app.text.NumericFormatter;
import app.ui.base.Predicate;
import app.ui.filter.DateFilter;
import app.main.alerts.filter.Filter;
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
				(flags & 0x8000) != 0);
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
	public Filter createFilter(FilterAnchor onto) {
		return new DateFilter(onto, this, timeSource);
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public boolean isEmpty(Record r) {
		return timeSource.isEmpty(r);
	}

	/**
	 * (@inheritDoc)
	 */
	@Override
	public String getFullText(Record r) {
		long time = timeSource.getLongValue(r);
		// An empty value yields "" whatever long was read above.
		if (timeSource.isEmpty(r)) return "";
		DateTime date = parent.tree.getCalendar().toDateTime(time);
		// DATE style shows a named date; every other style shows only year and month.
		if (timeSource.getType() == DateStyle.DATE) {
			return NumericFormatter.formatNamedDate(date.getDate());
		} else {
			return NumericFormatter.formatYearMonth(date);
		}
	}

	/**
	 * The implementation here delegates to {@link #getFullText(Record)}.
	 * (@inheritDoc)
	 */
	@Override
	public String getDisplayText(Record r) {
		return getFullText(r);
	}

	/**
	 * Returns a new instance of {@link CountAggregator} if and only if flag
	 * bit 1 is set.
	 * <p>
	 * (@inheritDoc)
	 */
	@Override
	public Aggregator createAggregator() {
		// Tests the lowest flag bit (value 1).
		return ((flags & 1) == 1) ? (new CountAggregator(timeSource)) : null;
	}

	@Override
	public Predicate matcherFor(String value) {
		// Time columns give no text matcher; CellFactory.findMatches skips null.
		return null;
	}

	/**
	 * Returns a {@link DateOffsetRule} for the source attribute with the
	 * offset range -300 to 500.
	 * (@inheritDoc)
	 */
	@Override
	public RowVisitor createRandomizer() {
		// The offset bounds are passed as given; their unit is up to DateOffsetRule.
		return new DateOffsetRule(timeSource, -300, 500);
	}
}

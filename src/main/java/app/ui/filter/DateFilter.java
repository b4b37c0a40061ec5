/*
 * Filters a table by one date column: it keeps an anchor date and a unit, and turns them into a
 * millisecond range predicate on the date source that covers one day, month or year.
 * DateFilterPanel writes the anchor and unit, then calls onModeChanged to build the predicate.
 */
package app.ui.filter;

import app.alerts.Slot;
import app.alerts.TableState;
import app.calendar.CalendarDate;
import app.calendar.Month;
import app.data.DateVariable;
import app.formula.LongRangePredicate;
import app.ui.ComponentPane;

public class DateFilter extends SourcedFilter {
	
	DateVariable dateSource;
	CalendarDate range;
	/**
	 * Step size: 1 means a month, above 1 means a year, and zero or below means a single day; it
	 * starts at 1.
	 */
	int unit;

	public DateFilter(TableState panel, Slot source, DateVariable dateSource) {
		super(panel, source);
		this.dateSource = dateSource;
		range = new CalendarDate();
		unit = 1;
	}
	
	public void clear() {
		filter = null;
		range = new CalendarDate();
	}
	
	public void show(ComponentPane pane, int x, int y) {
		DateFilterPanel.getInstance().openFor(this, pane, x, y);
	}
	
	/**
	 * dir is the number of units to move the anchor, and 0 keeps it in place. An invalid anchor
	 * clears the predicate. Example: unit 1, an anchor in mid-March and dir -1 give a range from
	 * the start of February 1 up to the start of March 1.
	 */
	public void onModeChanged(int dir) {
		long start;
		long end;
		if (range.isValid()) {
			if (unit > 0) {
				Month m = new Month(range);
				if (unit == 1) {
					m = m.shiftMonths(0, dir);
					start = m.firstDay().toMillis();
					end = m.shiftMonths(0, 1).firstDay().toMillis();
				} else {
					// Year mode first resets to January of the anchor's year and then shifts by
					// dir years, so the range starts on January 1 and ends at the start of the
					// next year.
					m = new Month(m.getYear(), 1).shiftMonths(dir, 0);
					start = m.firstDay().toMillis();
					end = m.shiftMonths(1, 0).firstDay().toMillis();
				}
				// The anchor snaps to the first day of the chosen month or year, and the panel
				// then shows that date.
				range = m.firstDay();
			} else {
				range = range.plusDays(dir);
				start = range.toMillis();
				// Day mode covers 86,400,000 ms, which is 24 × 60 × 60 × 1000, starting from the
				// anchor.
				end = start + 86400000L;
			}
			filter = new LongRangePredicate(dateSource, start, end);
		} else {
			filter = null;
		}
		// Runs on every path, including the cleared one, so the table regroups with the current
		// predicate.
		panel.rebuildGroups();
	}

}

package app.calendar;

import app.text.NumericFormatter;

/**
 * Orders by date, then time; raw Comparable, so compareTo accepts any Object and casts it.
 */
public class DateTime implements Comparable {

	// Fields
	protected CalendarDate date;
	protected Time time;

	// Default constructor for temporary uninitialized object
	public DateTime() {
		this(GregorianChronology.INSTANCE);
	}

	// Uninitialized date-time from calendar
	public DateTime(Chronology calendar) {
		date = new CalendarDate(calendar);
		time = new Time(0, 0);
	}

	// Date-time from date at midnight
	public DateTime(CalendarDate date) {
		this.date = date;
		time = new Time(0, 0);
	}

	// Date-time from date and time
	public DateTime(CalendarDate date, Time time) {
		this.date = date;
		this.time = time;
	}

	// Date-time from year, month, day, hours, minutes and optional seconds
	public DateTime(int year, int month, int day, int hours, int minutes) {
		this(GregorianChronology.INSTANCE, year, month, day, hours, minutes, 0);
	}

	public DateTime(int year, int month, int day, int hours, int minutes, int seconds) {
		this(GregorianChronology.INSTANCE, year, month, day, hours, minutes, seconds);
	}

	public DateTime(Chronology calendar, int year, int month, int day, int hours, int minutes) {
		this(calendar, year, month, day, hours, minutes, 0);
	}

	public DateTime(Chronology calendar, int year, int month, int day, int hours, int minutes, int seconds) {
		date = new CalendarDate(calendar, year, month, day);
		time = new Time(hours, minutes, seconds);
	}

	// Get fields
	public CalendarDate getDate() {
		return date;
	}

	public Time getTime() {
		return time;
	}

	// Get Unix time in [ms]; Long.MIN_VALUE = invalid
	public long toMillis() {
		if (!isValid()) {
			return Long.MIN_VALUE; // invalid
		}
		long value = date.chronology.toMillis(date.year, date.month, date.day);
		// Checked before adding the time offset, which would turn the sentinel into a plausible
		// instant.
		if (value == Long.MIN_VALUE) {
			return Long.MIN_VALUE; // invalid
		}
		return value + time.toMillis();
	}

	// Get shifted date-time
	public DateTime plusDays(int deltaDays) {
		// The Time is copied so the result shares no Time instance with this one.
		return new DateTime(date.plusDays(deltaDays), new Time(time));
	}

	public DateTime shiftDate(int deltaYears, int deltaMonths) {
		return new DateTime(date.plusMonthsAndYears(deltaYears, deltaMonths), new Time(time));
	}

	// Validate date-time
	public boolean isValid() {
		// Both parts must be valid; toMillis returns Long.MIN_VALUE otherwise.
		if (!date.isValid() || !time.isValid()) {
			return false;
		}
		return true;
	}

	// Format date-time as text
	public String format() {
		return NumericFormatter.formatYearMonth(this);
	}

	// Compare to predecessor; <0 = before, 0 = same, >0 = after
	public int compareDateTime(DateTime previous) {
		// Dates decide first; times only break ties between equal dates.
		int value = date.compareWith(previous.date);
		return value != 0 ? value : time.compareWith(previous.time);
	}

	// Compare to predecessor; <0 = before, 0 = same, >0 = after
	@Override
	public int compareTo(Object o) {
		// A non-DateTime argument throws ClassCastException; null throws NullPointerException in
		// compareDateTime.
		DateTime previous = (DateTime) o;
		return compareDateTime(previous);
	}

}

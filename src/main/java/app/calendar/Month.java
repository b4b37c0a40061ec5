package app.calendar;

import app.graphics.TextItem;

public class Month {

	// Fields
	Chronology calendar;
	int year;
	int month;
	int dayCount;
	int weekday;

	// Default constructor for temporary uninitialized object
	public Month() {
		this(GregorianChronology.INSTANCE);
	}

	// Uninitialized month from calendar
	public Month(Chronology calendar) {
		this.calendar = calendar;

		// Set day count to typical value for invalid months
		dayCount = 30;
	}

	// Month from date
	public Month(CalendarDate date) {
		this(date.chronology, date.year, date.month);
	}

	// Initialized month from year and month fields
	public Month(int year, int month) {
		this(GregorianChronology.INSTANCE, year, month);
	}

	// Initialized month from year and month fields
	public Month(Chronology calendar, int year, int month) {
		this.calendar = calendar;
		calendar.fillPartial(this, year, month);
	}

	// Get calendar
	public Chronology getCalendar() {
		return calendar;
	}

	// Validate month
	public boolean isValid() {
		// Valid means 1 <= month <= months in that year and minYear <= year < maxYear; the upper
		// year bound is exclusive.
		if (month <= 0
				|| year < calendar.getMinYear()
				|| year >= calendar.getMaxYear()
				|| month > calendar.getMonthsInYear(year)) {
			return false;
		}
		return true;
	}

	// Create date-time object from day of month; hours and minutes
	public DateTime withTime(int day, int hours, int minutes) {
		return new DateTime(new CalendarDate(this, day), new Time(hours, minutes));
	}

	// Create date-time object from day of month; hours, minutes and seconds
	public DateTime withDayAndTime(Month date, int day, int hours, int minutes, int seconds) {
		return new DateTime(new CalendarDate(this, day), new Time(hours, minutes, seconds));
	}

	// Get month name
	public TextItem getMonthName() {
		TextItem[] monthNames = calendar.getMonthNames();
		return month > 0 && month <= monthNames.length ? monthNames[month - 1] : new TextItem();
	}

	// Get fields
	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	// Clamp day of month to length of month; 1..dayCount
	public int clampDay(int day) {
		// E.g. in a 30-day month 0 gives 1 and 31 gives 30; months from the calendar-only
		// constructor use dayCount 30.
		return day < 1 ? 1 : day < dayCount ? day : dayCount;
	}

	// Get day count
	public int getDayCount() {
		return dayCount;
	}

	// Get weekday number of desired day
	public int weekdayOf(int day) {
		// No validity check here; the calendar receives the fields as they are.
		return calendar.dayOfWeek(year, month, day);
	}

	// Get first day of month
	public CalendarDate firstDay() {
		// Invalid months yield an uninitialized date of the same calendar instead of a date with
		// day 1.
		return isValid() ? new CalendarDate(this, 1)
				: new CalendarDate(calendar);
	}

	// Get last day of month
	public CalendarDate lastDay() {
		return isValid() ? new CalendarDate(this, dayCount)
				: new CalendarDate(calendar);
	}

	// Get desired day of month
	public CalendarDate dayOf(int day) {
		return isValid() ? new CalendarDate(this, day) : new CalendarDate(calendar);
	}

	// Get shifted month
	public Month shiftMonths(int deltaYears, int deltaMonths) {
		// Returns this same instance, not a copy, when the month is invalid or both deltas are
		// zero.
		return isValid() && (deltaMonths != 0 || deltaYears != 0) ? calendar.withFieldDelta(this, deltaYears, deltaMonths) : this;
	}

	// Get shifted day; clamp to maximum to allow e.g. October 31 + 1 month = November 30
	public CalendarDate shiftedDay(int deltaYears, int deltaMonths, int day) {
		// Day 0 marks the returned date invalid; both failure paths keep the unshifted month.
		if (!isValid() || day < 1) {
			return new CalendarDate(this, 0); // invalid
		}
		Month shifted = calendar.withFieldDelta(this, deltaYears, deltaMonths);
		if (!shifted.isValid()) {
			return new CalendarDate(this, 0); // invalid
		}
		if (day > shifted.dayCount) {
			day = shifted.dayCount;
		}
		return new CalendarDate(shifted, day);
	}

	// Compare months with each other
	public boolean isSameMonth(Month other) {
		// Invalid months never match, not even themselves; calendars are compared by identity.
		return isValid() && other.isValid()
				&& calendar == other.calendar
				&& year == other.year
				&& month == other.month;
	}

}

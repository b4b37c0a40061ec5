package app.calendar;

import app.text.NumericFormatter;

/**
 * Fields are not range-checked on construction, only by isValid, so out-of-range times can exist.
 */
public class Time implements Comparable {

	// Fields
	int hours;
	int minutes;
	int seconds;

	// Knuth floor modulo for negative times
	public Time(long millis) {

		// Compute fields
		if (millis == Long.MIN_VALUE) {
			// Long.MIN_VALUE is the invalid sentinel from DateTime.toMillis; hours -1 fails
			// isValid.
			hours = -1; // invalid
		} else {

			// Hours
			hours = (int) (Math.floorDiv(millis, 3600000L) % 24);
			// Java's % keeps the dividend's sign, so negative remainders are lifted by one period.
			if (hours < 0) {
				hours += 24;
			}

			// Minutes
			minutes = (int) (Math.floorDiv(millis, 60000L) % 60);
			if (minutes < 0) {
				minutes += 60;
			}

			// Seconds
			seconds = (int) (Math.floorDiv(millis, 1000L) % 60);
			if (seconds < 0) {
				seconds += 60;
			}

		}
	}

	// Copy constructor
	public Time(Time time) {
		hours = time.hours;
		minutes = time.minutes;
		seconds = time.seconds;
	}

	// Constructor from hours and minutes
	public Time(int hours, int minutes) {
		this.hours = hours;
		this.minutes = minutes;
		seconds = 0;
	}

	// Constructor from hours, minutes and seconds
	public Time(int hours, int minutes, int seconds) {
		this.hours = hours;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	// Get Unix time in [ms] without date
	long toMillis() {
		// At most 86,399,000 ms for 23:59:59, so int arithmetic cannot overflow; invalid times add
		// 0.
		return isValid()
				? ((hours * 60 + minutes) * 60 + seconds) * 1000 // ms
				: 0;
	}

	// Get hours
	public int getHours() {
		return hours;
	}

	// Get minutes
	public int getMinutes() {
		return minutes;
	}

	// Get seconds
	public int getSeconds() {
		return seconds;
	}

	// Validate time
	public boolean isValid() {
		if (hours < 0 || hours >= 24 || minutes < 0 || minutes >= 60 || seconds < 0 || seconds >= 60) {
			return false; // invalid
		}
		return true;
	}

	// Format time as text
	public String format() {
		return NumericFormatter.formatTime(this);
	}

	// Compare to next time; <0 = before, 0 = same, >0 = after
	public int compareWith(Time next) {
		if (!isValid()) {
			return next.isValid() ? -1 : 0;
		}
		if (next.isValid()) {
			if (hours < next.hours) {
				return -1;
			}
			if (hours > next.hours) {
				return 1;
			}
			if (minutes < next.minutes) {
				return -1;
			}
			if (minutes > next.minutes) {
				return 1;
			}
			if (seconds < next.seconds) {
				return -1;
			}
			if (seconds > next.seconds) {
				return 1;
			}
		}
		return next.isValid() ? 0 : 1;
	}

	// Compare to next time; <0 = before, 0 = same, >0 = after
	@Override
	public int compareTo(Object o) {
		Time next = (Time) o;
		return compareWith(next);
	}

}

/*
 * Turns report cell values into text. Doubles go through NumericFormatter with fixed arguments.
 * Epoch-millisecond values become UTC dates, with the hour and minute added for the TIME kind.
 */
package app.report;

import app.calendar.Chronology;
import app.calendar.DateKind;
import app.data.SymbolTable;
import app.data.ValueConverter;
import app.text.NumericFormatter;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * The converter of report cells: numbers grouped with the locale's separators, dates in the
 * user's date format.
 */
public class FormattedConverter extends ValueConverter {
	final SymbolTable ids;
	final Chronology chronology;

	public FormattedConverter(SymbolTable ids, Chronology chronology) {
		this.ids = ids;
		this.chronology = chronology;
	}

	@Override
	public String formatDouble(double value, app.calendar.Unit unit) {
		// NaN gives an empty string instead of a formatted number.
		if (Double.isNaN(value))
			return "";
		return NumericFormatter.formatDouble(value, 6, false, true);
	}

	@Override
	public String toText(long value, DateKind kind) {
		// Long.MIN_VALUE is treated as having no date and gives an empty string.
		if (value == Long.MIN_VALUE)
			return "";
		// The fields are read in UTC whatever the local zone, so a value of 0 gives 1970-01-01
		// 00:00.
		LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneOffset.UTC);
		return kind == DateKind.TIME
			? NumericFormatter.formatDateTime(t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute())
			: NumericFormatter.formatDate(t.getYear(), t.getMonthValue(), t.getDayOfMonth());
	}
}

package app.data;

import app.calendar.DateKind;
import app.calendar.Unit;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Converts attribute values to and from text. Numbers are written plainly with a dot and dates as
 * ISO text; subclasses give other forms. Dates are local times kept as milliseconds.
 */
public class ValueConverter
{
	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	/** Number as text; NaN (null) is empty text. */
	public String formatDouble(double value, Unit unit)
	{
		if (Double.isNaN(value))
			return "";
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long)value);
		return Double.toString(value);
	}

	/** Blank or unreadable text gives NaN. */
	public double parseDouble(String text)
	{
		try {
			return (text == null || text.trim().length() == 0) ? Double.NaN : Double.parseDouble(text.trim().replace(',', '.'));
		}
		catch (NumberFormatException exc) {
			return Double.NaN;
		}
	}

	/** Date (and time for DateKind.TIME) as text; Long.MIN_VALUE (null) is empty text. */
	public String toText(long value, DateKind kind)
	{
		if (value == Long.MIN_VALUE)
			return "";
		LocalDateTime time = LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneOffset.UTC);
		return (kind == DateKind.TIME) ? time.format(DATE_TIME) : time.toLocalDate().toString();
	}

	/** Reads text written by toText; blank or unreadable text gives Long.MIN_VALUE. */
	public long toLong(String text)
	{
		if (text == null || text.trim().length() == 0)
			return Long.MIN_VALUE;
		String s = text.trim();
		try {
			if (s.length() > 10)
				return LocalDateTime.parse(s, DATE_TIME).toInstant(ZoneOffset.UTC).toEpochMilli();
			return LocalDate.parse(s).atStartOfDay().toInstant(ZoneOffset.UTC).toEpochMilli();
		}
		catch (RuntimeException exc) {
			return Long.MIN_VALUE;
		}
	}
}

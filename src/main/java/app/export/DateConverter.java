package app.export;

import app.calendar.DateKind;
import app.data.ValueConverter;
import app.text.DateOrder;
import app.text.DateStyle;
import app.text.NumericFormatter;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;

/**
 * The converter of the CSV files: dates are written and read in a given date style, such as
 * 31.12.2024 or 12-31-2024, with the time after a space for DateKind.TIME.
 */
public class DateConverter extends ValueConverter {
	final DateStyle style;

	public DateConverter(DateStyle style) {
		this.style = style;
	}

	@Override
	public String toText(long value, DateKind kind) {
		if (value == Long.MIN_VALUE)
			return "";
		LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(value), ZoneOffset.UTC);
		return kind == DateKind.TIME
			? NumericFormatter.formatDateTime(style, t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute())
			: NumericFormatter.formatDate(style, t.getYear(), t.getMonthValue(), t.getDayOfMonth());
	}

	/**
	 * Reads the digit groups in the style's order, then hour and minute if present. Fewer than
	 * three groups or an impossible date give Long.MIN_VALUE.
	 */
	@Override
	public long toLong(String text) {
		if (text == null)
			return Long.MIN_VALUE;
		ArrayList<Integer> n = new ArrayList<>();
		int v = -1;
		for (int i = 0; i <= text.length(); i++) {
			char c = i < text.length() ? text.charAt(i) : ' ';
			if (c >= '0' && c <= '9')
				v = (v < 0 ? 0 : v * 10) + (c - '0');
			else if (v >= 0) {
				n.add(v);
				v = -1;
			}
		}
		if (n.size() < 3)
			return Long.MIN_VALUE;
		DateOrder order = style.getOrder();
		int y = order == DateOrder.YMD ? n.get(0) : n.get(2);
		int m = order == DateOrder.DMY ? n.get(1) : order == DateOrder.YMD ? n.get(1) : n.get(0);
		int d = order == DateOrder.DMY ? n.get(0) : order == DateOrder.YMD ? n.get(2) : n.get(1);
		try {
			return LocalDateTime.of(y, m, d, n.size() > 3 ? n.get(3) : 0, n.size() > 4 ? n.get(4) : 0)
				.toInstant(ZoneOffset.UTC).toEpochMilli();
		} catch (RuntimeException exc) {
			return Long.MIN_VALUE;
		}
	}
}

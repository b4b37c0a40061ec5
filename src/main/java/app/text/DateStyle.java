/*
 * Describes a date layout as a field order, a separator and a dotPadded flag; DETECTED is derived
 * from the default locale's SimpleDateFormat pattern, and the other constants are fixed.
 */
package app.text;

import java.text.SimpleDateFormat;

public class DateStyle {
	public static final DateStyle DETECTED;
	public static final DateStyle YEAR_FIRST;
	public static final DateStyle DAY_FIRST_DOT;
	public static final DateStyle MONTH_FIRST;
	DateOrder order;
	char separator;
	boolean dotPadded;

	static {
		DETECTED = new DateStyle();
		YEAR_FIRST = new DateStyle(DateOrder.YMD, '-', false);
		DAY_FIRST_DOT = new DateStyle(DateOrder.DMY, '.', false);
		MONTH_FIRST = new DateStyle(DateOrder.MDY, '-', false);
	}

	private DateStyle() {
		String pattern = new SimpleDateFormat().toPattern();
		int yearPos = pattern.indexOf(121);
		if (yearPos < 0) {
			yearPos = pattern.indexOf(89);
		}
		int monthPos = pattern.indexOf(77);
		int dayPos = pattern.indexOf(100);
		int slashPos = pattern.indexOf('/');
		int dotPos = pattern.indexOf('.');
		int dashPos = pattern.indexOf('-');
		// A missing separator gets position 99, so any present separator compares earlier.
		if (slashPos < 0) {
			slashPos = 99;
		}
		if (dotPos < 0) {
			dotPos = 99;
		}
		if (dashPos < 0) {
			dashPos = 99;
		}
		boolean unrecognized = false;
		// A separator counts only if it appears before endOfSep: yearPos normally, dayPos for
		// year-first order.
		int endOfSep = yearPos;
		order = DateOrder.DMY;
		separator = '/';
		dotPadded = false;
		// The order comes from the relative field positions; e.g. dayPos 0, monthPos 3 and yearPos
		// 6 give DMY. Any other arrangement, or a missing field, falls back to YMD with a dash.
		if (yearPos >= 0 && monthPos >= 0 && dayPos >= 0) {
			if (yearPos < monthPos && monthPos < dayPos) {
				order = DateOrder.YMD;
				endOfSep = dayPos;
			} else if (monthPos < dayPos && dayPos < yearPos) {
				order = DateOrder.MDY;
			} else if (dayPos < monthPos && monthPos < yearPos) {
				order = DateOrder.DMY;
			} else {
				unrecognized = true;
			}
		} else {
			unrecognized = true;
		}
		if (unrecognized) {
			order = DateOrder.YMD;
			separator = '-';
		} else if (slashPos < dotPos && slashPos < dashPos && slashPos < endOfSep) {
			separator = '/';
		} else if (dotPos < slashPos && dotPos < dashPos && dotPos < endOfSep) {
			separator = '.';
			// dotPadded is set when a dot at or after endOfSep follows d, D, y or Y, with at most
			// one space between; the > 2 check keeps the two-back lookup in range.
			int endDotPos = pattern.indexOf('.', endOfSep);
			if (endDotPos > 2) {
				char ch = pattern.charAt(endDotPos - 1);
				if (ch == ' ') {
					ch = pattern.charAt(endDotPos - 2);
				}
				if (ch == 'd' || ch == 'D' || ch == 'y' || ch == 'Y') {
					dotPadded = true;
				}
			}
		} else if (dashPos < dotPos && dashPos < slashPos && dashPos < endOfSep) {
			separator = '-';
		} else {
			separator = order == DateOrder.YMD ? '-' : '/';
		}
	}

	DateStyle(DateOrder o, char sep, boolean padded) {
		order = o;
		separator = sep;
		dotPadded = padded;
	}

	public DateOrder getOrder() {
		return order;
	}
}

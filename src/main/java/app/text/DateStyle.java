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
		// DETECTED reads the default locale's date pattern once, when the class is initialised.
		DETECTED = new DateStyle();
		YEAR_FIRST = new DateStyle(DateOrder.YMD, '-', false);
		DAY_FIRST_DOT = new DateStyle(DateOrder.DMY, '.', false);
		MONTH_FIRST = new DateStyle(DateOrder.MDY, '-', false);
	}

	private DateStyle() {
		String pattern = new SimpleDateFormat().toPattern();
		int pos0 = pattern.indexOf(121);
		if (pos0 < 0) {
			pos0 = pattern.indexOf(89);
		}
		int pos1 = pattern.indexOf(77);
		int pos2 = pattern.indexOf(100);
		int pos3 = pattern.indexOf('/');
		int pos4 = pattern.indexOf('.');
		int pos5 = pattern.indexOf('-');
		// 99 marks a missing separator, so it loses every smaller-than comparison below.
		if (pos3 < 0) {
			pos3 = 99;
		}
		if (pos4 < 0) {
			pos4 = 99;
		}
		if (pos5 < 0) {
			pos5 = 99;
		}
		boolean oops = false;
		// A separator counts only if it appears before endOfSep: pos0 normally, pos2 for
		// year-first order.
		int endOfSep = pos0;
		order = DateOrder.DMY;
		separator = '/';
		dotPadded = false;
		if (pos0 >= 0 && pos1 >= 0 && pos2 >= 0) {
			if (pos0 < pos1 && pos1 < pos2) {
				order = DateOrder.YMD;
				endOfSep = pos2;
			} else if (pos1 < pos2 && pos2 < pos0) {
				order = DateOrder.MDY;
			} else if (pos2 < pos1 && pos1 < pos0) {
				order = DateOrder.DMY;
			} else {
				oops = true;
			}
		} else {
			oops = true;
		}
		// A missing field or an unlisted order falls back to year-first with '-'.
		if (oops) {
			order = DateOrder.YMD;
			separator = '-';
		} else if (pos3 < pos4 && pos3 < pos5 && pos3 < endOfSep) {
			separator = '/';
		} else if (pos4 < pos3 && pos4 < pos5 && pos4 < endOfSep) {
			separator = '.';
			// dotPadded is set when the dot after endOfSep directly follows d, D, y or Y,
			// optionally with one space between.
			int pos6 = pattern.indexOf('.', endOfSep);
			if (pos6 > 2) {
				char ch = pattern.charAt(pos6 - 1);
				if (ch == ' ') {
					ch = pattern.charAt(pos6 - 2);
				}
				if (ch == 'd' || ch == 'D' || ch == 'y' || ch == 'Y') {
					dotPadded = true;
				}
			}
		} else if (pos5 < pos4 && pos5 < pos3 && pos5 < endOfSep) {
			separator = '-';
		} else {
			// With no separator before endOfSep, year-first order uses '-' and the others use '/'.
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

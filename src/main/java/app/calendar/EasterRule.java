package app.calendar;

public class EasterRule extends Rule {

	// Evaluate rule for selected month
	@Override
	public long evaluate(Month month) {

		// Validate month
		if (!month.isValid() || !(month.calendar instanceof GregorianChronology)) {
			return 0;
		}

		// Christmas Day and the day after
		if (month.month == 12) {
			// Bits 49 and 51 mark days 25 and 26 at rank 1 (bit 2*day-1), whatever the year.
			return 0x0A000000000000L;
		}

		// Easter Sunday falls in March or April
		if ((month.month == 3 || month.month == 4) && month.year >= 1900 && month.year < 2100) {

			// Compute Gauss moon cycle
			int a = month.year % 19;
			int b = month.year / 100;
			int c = month.year % 100;
			int d = b / 4;
			int e = b % 4;
			int f = (b + 8) / 25;
			int g = (b - f + 1) / 3;

			// Compute Paschal moon cycle
			int h = (19 * a + b - d - g + 15) % 30;
			int i = c / 4;
			int j = c % 4;
			int k = (32 + 2 * e + 2 * i - h - j) % 7;
			int l = (a + 11 * h + 22 * k) / 451;

			// Compute Easter Sunday
			int m = h + k - 7 * l + 114;
			// m / 31 is Easter's month and m % 31 + 1 its day; for 2000, m = 146 gives April 23,
			// bit 45.
			int day = m % 31 + 1;
			int index = 2 * day - 1;

			// Pick Easter Sunday for selected month
			if (month.month == m / 31) {
				return 1L << index;
			}

		}

		// Nothing to pick
		return 0;

	}
}

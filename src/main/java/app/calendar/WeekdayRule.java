package app.calendar;

public class WeekdayRule extends Rule {

	// Evaluate rule for selected month
	@Override
	public long evaluate(Month month) {

		// Base value
		long value = 0;

		// Validate month
		if (!month.isValid() || !(month.calendar instanceof GregorianChronology)) {
			return value;
		}

		// Add bits for one weekday in every week
		int start = 8 - month.weekday;
		if (start == 7) {
			start = 0;
		} else {
			start *= 2;
		}
		for (int bit = start; bit <= 62; bit += 14) {
			value |= 1L << bit;
		}

		// Return value
		return value;
	}

}

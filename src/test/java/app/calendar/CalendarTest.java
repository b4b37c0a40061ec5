/*
 * Checks the calendar classes against known facts: Gregorian leap years and month lengths, the
 * round trip between dates and epoch milliseconds, month steps with a year carry, day clamping,
 * the weekday scale, and the per-day bit mask a rule set builds for a month. Each test builds its
 * own values, so the tests share no state.
 */
package app.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CalendarTest {

	@Test
	void monthLengthsFollowTheLeapYearRules() {
		// 2000 is divisible by 400 and leaps, 1900 is divisible by 100 but not 400 and does not,
		// and 2024 is a plain fourth year.
		assertEquals(29, new Month(2000, 2).getDayCount());
		assertEquals(28, new Month(1900, 2).getDayCount());
		assertEquals(29, new Month(2024, 2).getDayCount());
		assertEquals(30, new Month(2023, 11).getDayCount());
		// Year 3000 is expected to be rejected, while 2999 below still round-trips.
		assertFalse(new Month(3000, 1).isValid());
		assertFalse(new CalendarDate(2023, 2, 29).isValid());
	}

	@Test
	void datesConvertToMillisAndBack() {
		// The epoch day maps to zero and anchors the conversion.
		assertEquals(0L, new CalendarDate(1970, 1, 1).toMillis());
		// The samples reach both ends of the accepted range and include a leap day.
		for (int[] d : new int[][] { { 1600, 1, 1 }, { 1700, 3, 1 }, { 2000, 2, 29 }, { 2024, 12, 31 }, { 2999, 12, 31 } }) {
			CalendarDate date = new CalendarDate(d[0], d[1], d[2]);
			CalendarDate back = GregorianChronology.INSTANCE.toDateResult(date.toMillis()).getDate();
			assertEquals(0, date.compareWith(back), d[0] + "-" + d[1] + "-" + d[2]);
		}
		assertEquals(0, new CalendarDate(2025, 1, 1).compareWith(new CalendarDate(2024, 12, 31).plusDays(1)));
	}

	@Test
	void monthStepsAndWeekdaysOfTheDatePicker() {
		// 2024-01-01 was a Monday (Calendar scale: 1 Sunday .. 7 Saturday).
		assertEquals(2, new Month(2024, 1).weekdayOf(1));
		// shiftMonths takes years first, then months; one month past December carries into January
		// of the next year.
		Month next = new Month(2024, 12).shiftMonths(0, 1);
		assertEquals(2025, next.getYear());
		assertEquals(1, next.getMonth());
		assertEquals(2025, new Month(2024, 12).shiftMonths(1, 0).getYear());
		// January 31 plus one month is clamped to the end of February.
		CalendarDate feb = new CalendarDate(2024, 1, 31).plusMonthsAndYears(0, 1);
		assertEquals(0, new CalendarDate(2024, 2, 29).compareWith(feb));
		// The week rule marks the Sundays of December 2024: 1, 8, 15, 22, 29.
		long bits = new RuleSet(new WeekdayRule()).evaluate(new Month(2024, 12));
		for (int day = 1; day <= 31; day++) {
			// The Sundays of December 2024 (1, 8, 15, 22, 29) are exactly the days where day % 7
			// == 1.
			assertEquals(day % 7 == 1, RuleSet.isBitSet(bits, day, true), "day " + day);
		}
		assertTrue(new CalendarDate(2024, 3, 1).compareWith(new CalendarDate(2024, 2, 29)) > 0);
	}
}

/*
 * Shifts a date by a rounded offset between -1000 and 1000. It moves by days when timeUnit is set,
 * and otherwise by months through plusMonthsAndYears. A constant offset is checked and rounded
 * once in the constructor; any other offset is evaluated each time.
 */
package app.formula;

import app.calendar.CalendarDate;

class OffsetExpr extends Expr {

	static final int MAX_OFFSET = 1000, MIN_OFFSET = -1000;

	Expr base;
	Expression addend;
	boolean timeUnit;
	/**
	 * Integer.MIN_VALUE here means the constant offset was not finite or was out of range, so
	 * evaluate yields Long.MIN_VALUE.
	 */
	int days = Integer.MIN_VALUE;

	public OffsetExpr( Expr base, Expression addend, boolean timeUnit ) {
		this.base = base;
		this.timeUnit = timeUnit;

		if(addend instanceof ConstantExpression ) {
			double offset = addend.evaluate( null );

			if( Double.isFinite( offset ) && ! ( offset < MIN_OFFSET || offset > MAX_OFFSET ) ) {
				days = (int) Math.round( offset );
			}

		} else {

			this.addend = addend;

		}

	}

	public long evaluate( EvalContext c ) {

		int offsetInt;

		if( addend == null ) {

			if( days == Integer.MIN_VALUE ) {
				return Long.MIN_VALUE;
			} else {
				offsetInt = days;
			}

		} else {

			double offsetFloat = addend.evaluate( c );

			// For example, 2.6 rounds to 3, while 1000.4 fails the range test before any rounding.
			if( ! Double.isFinite( offsetFloat ) || offsetFloat < MIN_OFFSET || offsetFloat > MAX_OFFSET ) {
				return Long.MIN_VALUE;
			}

			offsetInt = (int) Math.round( offsetFloat );

		}

		// A zero offset returns the base value as it is, skipping the date conversion. For
		// example, -0.4 rounds to 0 and lands here.
		if( offsetInt == 0 ) {
			return base.evaluate( c );
		}

		CalendarDate date = base.evaluateDecimal( c );

		if( date.isValid() ) {
			date = timeUnit ? date.plusDays( offsetInt ) : date.plusMonthsAndYears( 0, offsetInt );
			return date.toMillis();
		} else {
			return Long.MIN_VALUE;
		}

	}
	
}

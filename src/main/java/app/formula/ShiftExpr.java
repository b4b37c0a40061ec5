/*
 * Moves a past date into the calc context's year, keeping its month and clamped day. It then moves
 * one year back or forward when needed so the date lands on the requested side of today.
 */
package app.formula;

import app.calendar.CalendarDate;
import app.calendar.Month;

class ShiftExpr extends Expr {
	
	Expr date;
	int direction;
	
	public ShiftExpr(Expr date, int direction) {
		this.date = date;
		this.direction = direction < 0 ? -1 : (direction > 0 ? 1 : 0);
	}
	
	public long evaluate(EvalContext c) {
		
		CalendarDate calDate = date.evaluateDecimal( c );
		
		if( ! calDate.isValid() ) {
			return Long.MIN_VALUE;
		}
		
		long calMillis = calDate.toMillis();
		
		// A date after getDayNow yields Long.MIN_VALUE.
		if( calMillis > c.source.getDayNow() ) {
			return Long.MIN_VALUE;
		}
		
		int refYear = c.getCalcContext().getYear();
		int monthIndex = calDate.getMonth();
		int day = calDate.getDay();
		
		Month month = new Month( refYear, monthIndex );
		CalendarDate adjustedDate = new CalendarDate( month, month.clampDay( day ) );
		
		long millis = adjustedDate.toMillis();
		
		// Direction -1 keeps a result before today, and 1 keeps one on or after today; a result on
		// the wrong side moves one year. For example, with -1 a date after today goes to the
		// previous year.
		if( direction == 0 || ( millis < c.source.getDayNow() ) == ( direction < 0 )) {
			return millis;
		}
		
		month = new Month( refYear + direction, monthIndex );
		adjustedDate = new CalendarDate( month, month.clampDay( day ) );
		
		
		return adjustedDate.toMillis();
		
	}
	
}

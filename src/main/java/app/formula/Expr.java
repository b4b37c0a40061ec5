/*
 * Base of long-valued expressions. evaluateLong and evaluateInt are comparison tie-break keys that
 * default to MIN_VALUE, and evaluateDecimal turns evaluate's result into a CalendarDate.
 */
package app.formula;

import app.calendar.CalendarDate;

public abstract class Expr {

	public abstract long evaluate(EvalContext c); 
	
	long evaluateLong( EvalContext c ) {
		return Long.MIN_VALUE;
	}
	
	int evaluateInt( EvalContext c ) {
		return Integer.MIN_VALUE;
	}
	
	public CalendarDate evaluateDecimal( EvalContext c ) {
		return c.source.getClockSource().toDate( evaluate( c ) );
	}
	
}

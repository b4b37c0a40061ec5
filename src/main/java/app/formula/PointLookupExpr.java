/*
 * Builds a date from three numeric expressions taken as year, month and day, each rounded to the
 * nearest integer, and returns its millis.
 */
package app.formula;

import app.calendar.CalendarDate;
import app.calendar.Month;

class PointLookupExpr extends Expr {
	
	Expression xExpr;
	Expression yExpr;
	Expression dayExpr;
	
	public PointLookupExpr( Expression xExpr, Expression yExpr, Expression dayExpr ) {
		this.xExpr = xExpr; 
		this.yExpr = yExpr;
		this.dayExpr = dayExpr;
	}
	
	public long evaluate( EvalContext c ) {
		
		double pf = xExpr.evaluate( c );
		
		// A non-finite part yields Long.MIN_VALUE at once, before the later parts are evaluated.
		if( ! Double.isFinite( pf ) ) {
			return Long.MIN_VALUE;
		}
		
		int refYear = (int) Math.round( pf );
		
		pf = yExpr.evaluate( c );
		
		if( ! Double.isFinite( pf ) ) {
			return Long.MIN_VALUE;
		}
		
		int refMonth = (int) Math.round( pf );
		
		pf = dayExpr.evaluate( c );
		
		if( ! Double.isFinite( pf ) ) {
			return Long.MIN_VALUE;
		}
		
		int day = (int) Math.round( pf );
		
		Month month = new Month( refYear, refMonth );
		
		// Only an invalid year and month rejects the input. The day goes through month.clampDay
		// and is not checked here.
		if( ! month.isValid() ) {
			return Long.MIN_VALUE;
		}
		
		CalendarDate adjustedDate = new CalendarDate( month, month.clampDay( day ) );

		return adjustedDate.toMillis();
		
	}
	
}

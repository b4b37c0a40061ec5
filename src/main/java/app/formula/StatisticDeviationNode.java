/*
 * Returns the year of the decimal date the source evaluates to, or NaN when that date is invalid.
 */
package app.formula;

import app.calendar.CalendarDate;

class StatisticDeviationNode extends Expression {
	
	Expr source;
	
	public StatisticDeviationNode(Expr source){
		this.source = source;
	}

	@Override
	public double evaluate(EvalContext context) {
		CalendarDate date = source.evaluateDecimal(context);
		return date.isValid() ? date.getYear() : Double.NaN;
	}

}

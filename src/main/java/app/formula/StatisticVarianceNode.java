/*
 * Returns the month of the decimal date the source evaluates to, or NaN when that date is invalid.
 */
package app.formula;

import app.calendar.CalendarDate;

class StatisticVarianceNode extends Expression {
	
	Expr source;
	
	public StatisticVarianceNode(Expr source){
		this.source = source;
	}

	@Override
	public double evaluate(EvalContext context) {
		CalendarDate date = source.evaluateDecimal(context);
		return date.isValid() ? date.getMonth() : Double.NaN;
	}

}

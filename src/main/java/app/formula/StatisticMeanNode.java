/*
 * Returns the day of the decimal date the source evaluates to, or NaN when invalid.
 */
package app.formula;

import app.calendar.CalendarDate;

class StatisticMeanNode extends Expression {
	
	Expr source;
	
	public StatisticMeanNode(Expr source){
		this.source = source;
	}

	@Override
	public double evaluate(EvalContext context) {
		CalendarDate date = source.evaluateDecimal(context);
		return date.isValid() ? date.getDay() : Double.NaN;
	}

}

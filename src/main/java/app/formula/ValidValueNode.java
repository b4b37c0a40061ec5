/*
 * Number of days in the month built from the source's decimal date, or NaN when that month is
 * invalid.
 */
package app.formula;

import app.calendar.Month;

class ValidValueNode extends Expression {
	
	Expr source;
	
	public ValidValueNode(Expr source){
		this.source = source;
	}

	@Override
	public double evaluate(EvalContext context) {
		Month result = new Month(source.evaluateDecimal(context));
		return result.isValid() ? result.getDayCount() : Double.NaN;
	}

}

/*
 * Double node that reads a DoubleAttribute from the accessor's record; evaluateLong forwards the
 * accessor's ordinal and evaluateInt returns the attribute's id.
 */
package app.formula;

import app.data.DoubleAttribute;

class DoubleFormatNode extends Expression {
	
	Accessor accessor;
	DoubleAttribute formatter;
	
	DoubleFormatNode(Accessor accessor, DoubleAttribute formatter) {
		this.accessor = accessor;
		this.formatter = formatter;
	}
	
	@Override
	public double evaluate(EvalContext c) {
		// The accessor may yield null, and that value is handed to get as it is.
		return formatter.get(accessor.value(c));
	}
	
	@Override
	long evaluateLong(EvalContext c) {
		return accessor.ordinal(c);
	}
	
	@Override
	int evaluateInt(EvalContext c) {
		return formatter.getId();
	}
	
}

/*
 * Long node that reads an IndexedAttribute value from the accessor's record; evaluateLong forwards
 * the accessor's ordinal and evaluateInt returns the attribute's index.
 */
package app.formula;

import app.data.IndexedAttribute;

class NumericValueNode extends Expr {
	
	Accessor accessor;
	IndexedAttribute converter;
	
	NumericValueNode(Accessor accessor, IndexedAttribute converter) {
		this.accessor = accessor;
		this.converter = converter;
	}
	
	@Override
	public long evaluate(EvalContext c) {
		// The accessor may yield null, and that value is handed to getValue as it is.
		return converter.getValue(accessor.value(c));
	}
	
	@Override
	long evaluateLong(EvalContext c) {
		return accessor.ordinal(c);
	}
	
	@Override
	int evaluateInt(EvalContext c) {
		return converter.getIndex();
	}

}

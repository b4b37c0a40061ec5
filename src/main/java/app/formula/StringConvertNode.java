/*
 * String node that reads a TextColumn's text for the accessor's record; evaluateLong forwards the
 * accessor's ordinal and evaluateInt returns the column's id.
 */
package app.formula;

import app.data.TextColumn;

class StringConvertNode extends StringExpr {
	
	Accessor accessor;
	TextColumn converter;
	
	StringConvertNode(Accessor accessor, TextColumn converter) {
		this.accessor = accessor;
		this.converter = converter;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		return converter.getText(accessor.value(c));
	}
	
	@Override
	long evaluateLong(EvalContext c) {
		return accessor.ordinal(c);
	}
	
	@Override
	int evaluateInt(EvalContext c) {
		return converter.getId();
	}
	
}

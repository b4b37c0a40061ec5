/*
 * String node returning the SharedStringColumn's text for the accessor's record, which may be
 * null.
 */
package app.formula;

import app.data.SharedStringColumn;

class StringFormatNode extends StringExpr {
	
	Accessor accessor;
	SharedStringColumn formatter;
	
	StringFormatNode(Accessor accessor, SharedStringColumn formatter) {
		this.accessor = accessor;
		this.formatter = formatter;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		return formatter.getText(accessor.value(c));
	}
	
}

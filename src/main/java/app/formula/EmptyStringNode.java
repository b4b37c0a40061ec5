/*
 * String node that evaluates to the empty string in any context.
 */
package app.formula;

class EmptyStringNode extends StringExpr {
	
	EmptyStringNode() {
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		return "";
	}
	
}

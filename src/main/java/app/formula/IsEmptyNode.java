/*
 * Yields 1 when the string expression evaluates to an empty string, otherwise 0.
 */
package app.formula;

class IsEmptyNode extends Expr {
	
	StringExpr accessor;
	
	IsEmptyNode(StringExpr accessor) {
		this.accessor = accessor;
	}
	
	@Override
	public long evaluate(EvalContext c) {
		return (accessor.evaluateString(c).length() == 0) ? 1L : 0L;
	}
	
}

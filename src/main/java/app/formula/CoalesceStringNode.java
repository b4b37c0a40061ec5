/*
 * String node returning the first string, or the second when the first is empty; the second is
 * evaluated only in that case.
 */
package app.formula;

class CoalesceStringNode extends StringExpr {
	
	StringExpr first, second;
	
	CoalesceStringNode(StringExpr first, StringExpr second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		String v = first.evaluateString(c);
		return v.length() == 0 ? second.evaluateString(c) : v;
	}
	
}

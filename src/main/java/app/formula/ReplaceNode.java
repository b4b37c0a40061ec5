/*
 * Replaces every occurrence of target in source. An empty source yields empty, and an empty target
 * returns the source unchanged without evaluating the replacement.
 */
package app.formula;

class ReplaceNode extends StringExpr {
	
	StringExpr source, target, replacement;
	
	ReplaceNode(StringExpr source, StringExpr target, StringExpr replacement) {
		this.source = source;
		this.target = target;
		this.replacement = replacement;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		String v = source.evaluateString(c);
		if(v.length() == 0)
			return "";
		String t = target.evaluateString(c);
		if(t.length() == 0)
			return v;
		return v.replace(t, replacement.evaluateString(c));
	}
	
}

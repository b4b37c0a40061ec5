package app.formula;

class LookupStringNode extends StringExpr {
	
	StringExpr key;
	
	LookupStringNode(StringExpr key) {
		this.key = key;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		String r = c.source.getResources().lookup(key.evaluateString(c));
		// A missing lookup becomes an empty string, never null.
		return r == null ? "" : r;
	}
	
}

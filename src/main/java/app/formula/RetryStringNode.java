/*
 * Draws up to eight values from the source and returns the first non-empty one that no stepped
 * record's expected string equals, or an empty string after eight failures.
 */
package app.formula;

class RetryStringNode  extends StringExpr{
	
	static final int MAX_ATTEMPTS = 8;
	
	FunctionRegistry registry;
	StringExpr source;
	StringExpr expected;
	
	RetryStringNode(StringExpr source, FunctionRegistry registry, StringExpr expected){
		this.source = source;
		this.registry = registry;
		this.expected = expected;
	}

	@Override
	public String evaluateString(EvalContext context) {
		for(int i = 0; i < MAX_ATTEMPTS; i++) {
			String value = source.evaluateString(context);
			// The empty check runs first, so empty values skip the aggregate pass.
			if(value.length() > 0 && registry.transform(new RetryState(this, context, value)).longResult == 0) {
				return value;
			}
		}
        return "";
	}

}

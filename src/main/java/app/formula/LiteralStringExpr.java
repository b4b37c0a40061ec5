/*
 * Returns the same fixed string on every evaluation and ignores the context.
 */
package app.formula;

class LiteralStringExpr extends StringExpr {
	
	String value;
	
	LiteralStringExpr( String value ) {
		this.value = value;
	}
	
	public String evaluateString( EvalContext c ) {
		
		return value;
		
	}
	
}

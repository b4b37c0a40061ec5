/*
 * Always yields Long.MIN_VALUE, the value that the other expressions here treat as missing.
 */
package app.formula;

public class NullExpr extends Expr {
	
	public long evaluate( EvalContext c ) {
		
		return Long.MIN_VALUE;
		
	}

}

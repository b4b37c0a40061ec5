/*
 * Yields 1 only when the operand is the missing marker Long.MIN_VALUE, and 0 for any other value.
 */
package app.formula;

class NotExpr extends Expr {
	
	Expr operand;
	
	NotExpr( Expr operand ) {
		this.operand = operand;
	}
	
	public long evaluate( EvalContext c ) {
		
		long v = operand.evaluate( c );
		
		if( v != Long.MIN_VALUE ) {
			return 0;
		} else {
			return 1;
		}
		
	}
	
}

/*
 * Returns a fixed value on every evaluation; a boolean is stored as 1 or 0.
 */
package app.formula;

class ConstantExpr extends Expr {
	
	long value;
	
	ConstantExpr( long value ) {
		this.value = value;
	}
	
	ConstantExpr( boolean value ) {
		this.value = value ? 1 : 0;
	}
	
	public long evaluate( EvalContext c ) {
		
		return value;
		
	}
	
}

/*
 * Passes negative values through, maps zero to 1 and maps positive values to 0; for example, 5
 * gives 0.
 */
package app.formula;

class SignExpr extends Expr {
	
	Expr operand;
	
	SignExpr( Expr operand ) {
		this.operand = operand;
	}
	
	public long evaluate( EvalContext c ) {

		long v = operand.evaluate( c );
		
		return v < 0 ? v : ( v == 0 ? 1 : 0 );
		
	}
	
}

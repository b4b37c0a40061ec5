/*
 * Yields the primary value unless it is the missing marker Long.MIN_VALUE; then it evaluates and
 * returns the fallback instead.
 */
package app.formula;

class CoalesceExpr extends Expr {
	
	Expr primary;
	Expr fallback;
	
	CoalesceExpr( Expr primary, Expr fallback ) {
		this.primary = primary; 
		this.fallback = fallback;
	}
	
	public long evaluate( EvalContext c ) {
		
		long v = primary.evaluate( c );
		
		if( v == Long.MIN_VALUE ) {
			return fallback.evaluate( c );
		} else {
			return v;
		}
		
	}
	
}

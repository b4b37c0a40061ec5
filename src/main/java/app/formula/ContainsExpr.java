/*
 * Yields 1 when the first value equals any later value, stopping at that match. Fewer than two
 * values, or a missing first value, give 0.
 */
package app.formula;

class ContainsExpr extends Expr {
	
	Expr[] conds;
	
	ContainsExpr( Expr[] conds ) {
		this.conds = conds;
	}
	
	public long evaluate( EvalContext c ) {

		if( conds.length < 2 ) {
			return 0;
		}
		
		long v1 = conds[0].evaluate( c );
		
		if( v1 == Long.MIN_VALUE ) {
			return 0;
		}
		
		for( int i = 1; i < conds.length; i++ ) {
			if( v1 == conds[i].evaluate( c ) ) {
				return 1;
			}
		}

		return 0;		
		
	}
	
}

/*
 * Yields 1 if every condition evaluates to 1 or more (so also when there are none), and 0 at the
 * first one that does not.
 */
package app.formula;

class AllTrueExpr extends Expr {

	Expr[] conditions;
	
	AllTrueExpr( Expr... operands ) {
		conditions = operands;
	}

	public long evaluate( EvalContext c ) {

		for( int i = 0; i < conditions.length; i++ ) {
			if( conditions[i].evaluate( c ) < 1 ) {
				return 0;
			}
		}

		return 1;
	
	}
	
}

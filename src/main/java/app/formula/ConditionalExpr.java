/*
 * Makes a three-way choice on the condition. A negative value yields Long.MIN_VALUE, zero
 * evaluates ifZero, and a positive value evaluates ifPositive. Only the chosen branch runs.
 */
package app.formula;

class ConditionalExpr extends Expr {
	
	Expr condition;
	Expr ifPositive;
	Expr ifZero;
	
	ConditionalExpr( Expr condition, Expr ifPositive, Expr ifZero ) {
		this.condition = condition; 
		this.ifPositive = ifPositive;
		this.ifZero = ifZero;
	}
	
	public long evaluate( EvalContext c ) {
		
		long v1 = condition.evaluate( c );

		if( v1 < 0 ) {
			return Long.MIN_VALUE;
		} else if( v1 == 0 ) {
			return ifZero.evaluate( c );
		} else {
			return ifPositive.evaluate( c );
		}
		
	}
	
}

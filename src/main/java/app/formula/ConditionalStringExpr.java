/*
 * String form of the three-way choice. A negative condition, including the missing marker
 * Long.MIN_VALUE, yields the empty string. Zero evaluates ifZero and a positive value evaluates
 * ifPositive.
 */
package app.formula;

class ConditionalStringExpr extends StringExpr {
	
	Expr condition;
	StringExpr ifPositive;
	StringExpr ifZero;
	
	ConditionalStringExpr( Expr condition, StringExpr ifPositive, StringExpr ifZero ) {
		this.condition = condition; 
		this.ifPositive = ifPositive;
		this.ifZero = ifZero;
	}
	
	public String evaluateString( EvalContext c ) {
		
		long v1 = condition.evaluate( c );

		if( v1 < 0 ) {
			return "";
		} else if( v1 == 0 ) {
			return ifZero.evaluateString( c );
		} else {
			return ifPositive.evaluateString( c );
		}
		
	}
	
}

/*
 * Joins two or three string parts, but returns the empty string as soon as any part is empty.
 */
package app.formula;

class ConcatExpr extends StringExpr {
	
	StringExpr first;
	StringExpr second;
	StringExpr third;
	
	ConcatExpr( StringExpr first, StringExpr second ) {
		this.first = first; 
		this.second = second;
	}
	
	ConcatExpr( StringExpr first, StringExpr second, StringExpr third ) {
		this.first = first; 
		this.second = second;
		this.third = third;
	}
	
	public String evaluateString( EvalContext c ) {
		
		// The second part is evaluated first, so an empty second part skips the first and third
		// entirely.
		String bStr = second.evaluateString( c );

		if( bStr.length() == 0 ) {
			return "";
		}
		
		String aStr = first.evaluateString( c );
		
		if( aStr.length() == 0 ) {
			return "";
		}

		// Only the three-argument constructor sets third.
		if( third == null ) {
			return aStr + bStr;
		}
		
		String cStr = third.evaluateString( c );

		return cStr.length() == 0 ? "" : aStr + bStr + cStr;
	
	}
	
}

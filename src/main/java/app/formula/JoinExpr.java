/*
 * Appends every part's string in order; empty parts add nothing, and an empty list yields the
 * empty string.
 */
package app.formula;

class JoinExpr extends StringExpr {
	
	StringExpr[] list;
	
	JoinExpr( StringExpr[] parts ) {
		this.list = parts;
	}
	
	public String evaluateString( EvalContext c ) {
		
		StringBuilder sb = new StringBuilder();
		
		for( StringExpr part: list ) {	
			sb.append( part.evaluateString( c ) );
		}
		
		return sb.toString();
	
	}
	
}

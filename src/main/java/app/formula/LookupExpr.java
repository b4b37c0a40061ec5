/*
 * Maps a key string to an id through the sheet's id generator. A literal key is converted once at
 * construction with a null context; any other key is converted on each evaluation.
 */
package app.formula;

import app.data.Sheet;

class LookupExpr extends Expr {
	
	StringExpr ref;
	long value;
	
	LookupExpr( Sheet sheet, StringExpr key ) {
		if( key instanceof LiteralStringExpr ) {			
			value = sheet.getIdGenerator().toId( key.evaluateString( null ) );
		} else {
			ref = key;
		}
	}
	
	public long evaluate( EvalContext c ) {
	
		return ( ref == null ? value : c.source.getSheet().getIdGenerator().toId( ref.evaluateString( c ) ) );
		
	}
	
}

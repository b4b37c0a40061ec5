/*
 * Accepts a record only when its hash key equals one of the given pointers. Null or empty pointers
 * reject every record, and the text arguments are ignored.
 */
package app.formula;

import app.data.HashLookup;
import app.data.Record;

public class IdFilter extends RowFilter {
	
	HashLookup expr;

	public IdFilter( HashLookup source ) {
		this.expr = source;
	}

	public boolean accepts( Record current, String filter, int minMatchLength, long[] pointers ) {
		
		if( pointers != null ) {
		
			long value = expr.keyOf( current );
			
			for( long p: pointers ) {
				if( value == p ) {
					return true;
				}
			}
		}
		
		return false;
		
	}

}

/*
 * Accepts a record when the column's text fuzzily contains the filter string, using
 * minMatchLength; the pointers argument is ignored.
 */
package app.formula;

import app.data.Record;
import app.data.TextColumn;
import app.text.StringUtils;

public class ColumnFilter extends RowFilter {

	TextColumn expr;
	
	public ColumnFilter( TextColumn expr ) {
		this.expr = expr;
	}
	
	public boolean accepts( Record current, String filter, int minMatchLength, long[] pointers ) {
		
		return StringUtils.fuzzyContains( expr.getText( current ), filter, minMatchLength );
		
	}

}

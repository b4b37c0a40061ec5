/*
 * Contract for deciding whether a record passes a text filter or a pointer filter.
 */
package app.formula;

import app.data.Record;

public abstract class RowFilter {

	public abstract boolean accepts( Record current, String filter, int minMatchLength, long[] pointers );
	
}

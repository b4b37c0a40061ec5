/*
 * Bundles a collector's matching rows with the total row count and the locked row count.
 */
package app.formula;

import java.util.ArrayList;

public class FilterResult {
	
	public ArrayList matches;
	public int rowCount;
	public int flaggedCount;
	
	FilterResult( ArrayList matches, int rowCount, int flaggedCount ) {
		this.matches = matches;
		this.rowCount = rowCount;
		this.flaggedCount = flaggedCount;
	}
	
}

/*
 * Returns the lower record's text, or the upper record's text only when there is no lower record,
 * and the empty string on a tie or when nothing is found.
 */
package app.formula;

import app.data.Record;

class ChooseTextSelector extends TextSelector
{
	ChooseTextSelector(StringExpr first)
	{
		super(first);
	}
	
	@Override
	String select(boolean minTie, Record minCell, String minText, boolean maxTie, Record maxCell, String maxText, double ratio)
	{
		 if (minCell == null)
			 return maxTie || maxCell == null ? "" : maxText;
		 
		 return minTie ? "" : minText;
	}
}

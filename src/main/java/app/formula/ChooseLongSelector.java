/*
 * Returns the lower record's value, or the upper one's only when there is no lower record, and
 * Long.MIN_VALUE on a tie or when nothing is found; ratio is not used.
 */
package app.formula;

import app.data.Record;

class ChooseLongSelector extends LongSelector
{
	ChooseLongSelector(Expr first)
	{
		super(first);
	}
	
	@Override
	long select(boolean minTie, Record minCell, long minValue, boolean maxTie, Record maxCell, long maxValue, double ratio)
	{
		 if (minCell == null)
			 return maxTie || maxCell == null ? Long.MIN_VALUE : maxValue;
		 
		 return minTie ? Long.MIN_VALUE : minValue;
	}
}

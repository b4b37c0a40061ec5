/*
 * Double version of ChooseLongSelector: it returns the untied lower value, otherwise the untied
 * upper value when there is no lower record, and otherwise NaN. Example: minCell null with an
 * untied maxCell returns maxValue.
 */
package app.formula;

import app.data.Record;

class ChooseNumberSelector extends BlendRuleBase
{
	ChooseNumberSelector(Expression first)
	{
		super(first);
	}
	
	@Override
	double blend(boolean minTie, Record minCell, double minValue, boolean maxTie, Record maxCell, double maxValue, double ratio)
	{
		 if (minCell == null)
			 return maxTie || maxCell == null ? Double.NaN : maxValue;
		 
		 return minTie ? Double.NaN : minValue;
	}
}

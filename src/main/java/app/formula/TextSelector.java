/*
 * Base for selectors that produce a string. It evaluates first on the untied lower and upper
 * records, sets context.current to each record in turn, and stores the text that select returns
 * into the state's text field.
 */
package app.formula;

import app.data.Record;

abstract class TextSelector extends CombineRule
{
	StringExpr first;
	
	TextSelector(StringExpr first)
	{
		this.first  = first;
	}
	
	@Override
	void combine(FuzzyState state, EvalContext context, boolean minTie, Record minCell, boolean maxTie, Record maxCell, double ratio)
	{
		// A side that is skipped because it is tied or absent keeps the empty string, so select
		// needs the tie flag and the record argument to tell it from text that really is empty.
		String minText = "";
		String maxText = "";
		
		if (!minTie && minCell != null)
		{
			context.current = minCell;
			
			minText = first.evaluateString(context);
		}
		 	
		if (!maxTie && maxCell != null)
		{
			context.current = maxCell;
			
			maxText = first.evaluateString(context);
		}
		
		state.text = select(minTie, minCell, minText, maxTie, maxCell, maxText, ratio);
	}

	abstract String select(boolean minTie, Record minCell, String minText, boolean maxTie, Record maxCell, String maxText, double ratio);
}

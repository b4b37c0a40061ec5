/*
 * Base for selectors that turn RangeScan or FuzzyAggregator picks into a long. It evaluates first
 * on the lower and upper records, unless a record is tied or absent, and hands both values to
 * select.
 */
package app.formula;

import app.data.Record;

abstract class LongSelector extends CombineRule
{
	Expr first;
	
	LongSelector(Expr first)
	{
		this.first  = first;
	}
	
	@Override
	void combine(FuzzyState state, EvalContext context, boolean minTie, Record minCell, boolean maxTie, Record maxCell, double ratio)
	{
		long minValue = 0;
		long maxValue = 0;
		
		if (!minTie && minCell != null)
		{
			// Setting context.current makes first evaluate against this record; afterwards
			// context.current is left on the last record that was evaluated.
			context.current = minCell;
			
			minValue = first.evaluate(context);
		}
		 	
		if (!maxTie && maxCell != null)
		{
			context.current = maxCell;
			
			maxValue = first.evaluate(context);
		}
		
		// A skipped side keeps the value 0, which select must tell apart from a real value by
		// using the tie flag and the record argument.
		state.longResult = select(minTie, minCell, minValue, maxTie, maxCell, maxValue, ratio);
	}

	abstract long select(boolean minTie, Record minCell, long minValue, boolean maxTie, Record maxCell, long maxValue, double ratio);
}

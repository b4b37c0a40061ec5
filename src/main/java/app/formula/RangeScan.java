/*
 * Finds the records whose end value lies nearest to the start value, one at or below it and one
 * above it, and passes them to a CombineRule. shouldContinue clears the last picks and reads
 * startValue, step compares each record's end value, and finish computes where startValue falls
 * between the two picks.
 */
package app.formula;

import app.data.Record;

class RangeScan extends FuzzyState
{
	Expr start, end;
	CombineRule selector;

	long startValue;
	long minValue;
	long maxValue;
	Record minCell;
	Record maxCell;
	boolean minTie;
	boolean maxTie;

	RangeScan(EvalContext ctx, Expr start, Expr end, CombineRule selector)
	{
		super(ctx);
		
		this.start    = start;
		this.end      = end;
		this.selector = selector;
	}

	@Override
	boolean shouldContinue()
	{
		minCell = maxCell = null;
		
		minTie = maxTie = false;
		
		startValue = start.evaluate(ctx);
		
		// A start value of Long.MIN_VALUE makes this return false, just as step ignores end values
		// equal to it.
		return startValue != Long.MIN_VALUE;
	}

	@Override
	void step()
	{
		long value = end.evaluate(ctx);

		if (value == Long.MIN_VALUE)
			return;

		// Uses <= so a later equal value replaces the pick and sets minTie, while a strictly
		// closer value clears minTie again.
		if (value <= startValue && (minCell == null || minValue <= value))
		{
			minTie = minCell != null && minValue == value;

			minCell  = ctx.current;
			minValue = value;
		}

		if (value > startValue && (maxCell == null || maxValue >= value))
		{
			maxTie = maxCell != null && maxValue == value;

			maxCell = ctx.current;
			maxValue = value;
		}
	}

	@Override
	void finish()
	{
		if (minCell != null || maxCell != null)
		{
			double ratio;
			
			// With only the upper record found, ratio is 1; with only the lower one, it is 0.
			if (minCell == null || maxCell == null)
				ratio =  minCell == null ? 1 : 0;
			else
			{
				long span = maxValue - minValue;
					
				// Example: start 5 with end values 3, 8 and 4 keeps min 4 and max 8, so ratio = (5
				// - 4) / (8 - 4) = 0.25.
				ratio = span == 0 ? 0.0 : (double)(startValue - minValue) / (double)span;
			}
			
			selector.combine(this, ctx, minTie, minCell, maxTie, maxCell, ratio);
		}
	}
}

/*
 * Adds up the finite values of the owner's values expression in step, and finish turns that sum
 * into a mean only when skipBlank is set.
 */
package app.formula;

class AverageVisitor extends AggregateState
{
	int count = 0;
	final AverageScaleFormula owner;

	AverageVisitor(AverageScaleFormula owner, EvalContext ctx, double initial)
	{
		this.owner = owner;
		super(ctx, initial);
	}

	@Override
	void step()
	{
		double value = owner.values.evaluate(ctx);
		
		if (Double.isFinite(value))
		{
			result += value;
			
			count++;
		}
	}
	
	@Override
	void finish()
	{
		// Example: values 2, NaN and 4 give sum 6 and count 2, so the result is 3; with no finite
		// values the result is NaN.
		if (owner.skipBlank)
			result = count == 0 ? Double.NaN : result / count;
	}
}

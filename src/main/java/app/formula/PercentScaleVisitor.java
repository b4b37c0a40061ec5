/*
 * Multiplies result by each finite factor value, or by 1 plus that value as a percent.
 */
package app.formula;

class PercentScaleVisitor extends AggregateState
{
	final PercentScale owner;

	PercentScaleVisitor(PercentScale owner, EvalContext ctx, double initial)
	{
		this.owner = owner;
		super(ctx, initial);
	}

	@Override
	void step()
	{
		double value = owner.factor.evaluate(ctx);
		
		// Example in percent mode: factors 10 and -50 give 1.0 × 1.1 × 0.5 = 0.55; NaN or infinite
		// values are skipped.
		if (Double.isFinite(value))
			result *= (owner.asPercent ? 1 + value * 0.01 : value);
	}
}

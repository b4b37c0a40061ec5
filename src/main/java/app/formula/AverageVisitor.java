package app.formula;

class AverageVisitor extends AggregateState
{
	int count = 0;
	final AverageScaleFormula owner;

	AverageVisitor(AverageScaleFormula owner, EvalContext context, double initial)
	{
		this.owner = owner;
		super(context, initial);
	}

	@Override
	void step()
	{
		double value = owner.values.evaluate(context);
		
		if (Double.isFinite(value))
		{
			doubleResult += value;
			
			count++;
		}
	}
	
	@Override
	void finish()
	{
		// Only skipBlank divides. No finite values gives NaN; values 2, 4 and NaN give 3.
		if (owner.skipBlank)
			doubleResult = count == 0 ? Double.NaN : doubleResult / count;
	}
}

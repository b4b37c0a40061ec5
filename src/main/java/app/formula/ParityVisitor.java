package app.formula;

class ParityVisitor extends AggregateState
{
	final NonZeroFormula owner;

	ParityVisitor(NonZeroFormula owner, EvalContext ctx)
	{
		this.owner = owner;
		super(ctx);
	}

	@Override
	void step()
	{
		// A null condition counts every step as a match; otherwise only a value of 1 matches.
		if (owner.condition == null || owner.condition.evaluate(ctx) == 1L)
		{
			if (longResult == 0)
			{
				longResult = 1;
			}
			else 
			{
				// a second match ends the scan; its low bit reads as 0
				longResult = 2L;
				stop();
			}
		}
	}
}

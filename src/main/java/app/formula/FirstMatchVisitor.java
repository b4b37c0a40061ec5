package app.formula;

class FirstMatchVisitor extends AggregateState
{
	final FirstMatchCount owner;

	FirstMatchVisitor(FirstMatchCount owner, EvalContext context, long initial)
	{
		this.owner = owner;
		super(context, initial);
	}

	@Override
	void step()
	{
		if (owner.condition.evaluate(context) == owner.target)
		{
			longResult = owner.target;
			
			// The first match fixes the result and ends the scan.
			stop();
		}
	}
}

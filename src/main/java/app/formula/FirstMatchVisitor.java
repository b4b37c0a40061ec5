/*
 * On a record whose condition evaluates to target, this stores target in longResult and calls
 * stop.
 */
package app.formula;

class FirstMatchVisitor extends AggregateState
{
	final FirstMatchCount owner;

	FirstMatchVisitor(FirstMatchCount owner, EvalContext ctx, long initial)
	{
		this.owner = owner;
		super(ctx, initial);
	}

	@Override
	void step()
	{
		if (owner.condition.evaluate(ctx) == owner.target)
		{
			longResult = owner.target;
			
			stop();
		}
	}
}

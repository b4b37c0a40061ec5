/*
 * The first step clears the seeded result to 0 and stops, so at most one step changes anything.
 */
package app.formula;

class ExistsState extends AggregateState{
	
	final ExistsNode owner;
	
	ExistsState(ExistsNode owner, EvalContext ctx, long longResult) {
		super(ctx, longResult);
		this.owner = owner;
	}

	@Override
	void step() {
		this.longResult = 0L;
		this.stop();
	}

}

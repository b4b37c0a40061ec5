/*
 * Counts each step into longResult, starting from zero.
 */
package app.formula;

class CountIfState  extends AggregateState{
	
	final CountIfNode owner;

	CountIfState(CountIfNode owner, EvalContext ctx) {
		super(ctx);
		this.owner = owner;
	}

	@Override
	void step() {
		this.longResult += 1L;
	}

}

/*
 * Sets longResult to 1 and stops at the first record whose expected string equals the candidate;
 * otherwise it stays 0.
 */
package app.formula;

class RetryState extends AggregateState{
	
	final RetryStringNode owner;
    private final String candidate;

	RetryState(RetryStringNode owner, EvalContext ctx, String value) {
		super(ctx);
		this.owner = owner;
		this.candidate = value;
	}

	@Override
	void step() {
		String s = owner.expected.evaluateString(ctx);
		if(this.candidate.equals(s)) {
			this.longResult = 1;
			this.stop();
		}
	}

}

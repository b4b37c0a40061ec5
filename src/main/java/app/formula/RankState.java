/*
 * With initialCount 1, target 5 and keys 3, 5 at a lower id, 5 at a higher id and 7, the result is
 * 3.
 */
package app.formula;

class RankState extends AggregateState{
	
	final RankNode owner;
	private final long targetRank;
    private final long targetId;

	RankState(RankNode owner, EvalContext ctx, long longResult, long longValue, long id) {
		super(ctx, longResult);
		this.owner = owner;
		this.targetRank = longValue;
		this.targetId = id;
	}

	@Override
	void step() {
		double n = owner.key.evaluate(ctx);
		// Non-finite keys are never counted.
		if(Double.isFinite(n)) {
			long longValue = Math.round(n);
			if((longValue < targetRank) || 
					(longValue == targetRank && ctx.current.getId() < targetId)) {
				this.longResult += 1L;
			}
		}
	}

}

/*
 * Ranks the current record: starting from initialCount, counts stepped records whose rounded key
 * is below the rounded target, ties broken by lower id.
 */
package app.formula;

class RankNode  extends Expression{
	
	Expression target;
	FunctionRegistry registry;
	Expression key;
	long initialCount;
	
	RankNode(Expression target, FunctionRegistry registry, Expression key, long initialCount){
		this.target = target;
		this.registry = registry;
		this.key = key;
		this.initialCount = initialCount;
	}

	@Override
	public double evaluate(EvalContext context) {
		// Id and target come from the current record before the pass steps through others.
		long id = context.current.getId();
		double n = this.target.evaluate(context);
		if(!Double.isFinite(n)) {
			return Double.NaN;
		}
		long longValue = Math.round(n);
		return this.registry.transform(new RankState(this, context, 
				this.initialCount, longValue, id)).longResult;
	}

}

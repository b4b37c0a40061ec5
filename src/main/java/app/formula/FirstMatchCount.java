/*
 * Scans source with a FirstMatchVisitor and returns its longResult, which is set to target once a
 * record's condition equals target.
 */
package app.formula;

class FirstMatchCount extends Expr
{
	FunctionRegistry source;
	Expr condition;
	long target;

	FirstMatchCount(FunctionRegistry source, Expr condition, long target)
	{
		this.source    = source;
		this.condition = condition;
		this.target    = target;
	}

	@Override
	public long evaluate(EvalContext context)
	{
		// The seed 1 - target never equals target, since 2t = 1 has no integer solution even with
		// wraparound; target 0 seeds 1 and target 1 seeds 0.
		return source.transform(new FirstMatchVisitor(this, context, 1L - target)).longResult;
	}
}

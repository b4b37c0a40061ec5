/*
 * Rounds a millisecond time down to the start of its day and passes Long.MIN_VALUE through
 * unchanged.
 */
package app.formula;

class DayStartNode extends Expr
{
	Expr operand;

	public DayStartNode(Expr operand)
	{
		this.operand = operand;
	}

	@Override
	public long evaluate(EvalContext ctx)
	{
		long t = operand.evaluate(ctx);
		if ( t == Long.MIN_VALUE )
		{
			return t;
		}
		else
		{
			long d = 24 * 60 * 60 * 1000;
			long start = (t/d) * d;
			// Division rounds toward zero, so negative times step back one day; for example, -1
			// gives -86400000.
			if ( t < 0 && start!=t )
				start -= d;
			return start;
		}
	}

}

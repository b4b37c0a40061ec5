/*
 * Yields the current day value from the evaluation context's source.
 */
package app.formula;

class TodayNode extends Expr
{
	@Override
	public long evaluate(EvalContext ctx)
	{
		return ctx.source.getDayNow();
	}
}

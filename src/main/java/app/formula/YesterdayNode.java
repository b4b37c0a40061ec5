/*
 * Yields the current day value minus one day of 86400000 milliseconds.
 */
package app.formula;

class YesterdayNode extends Expr
{
	@Override
	public long evaluate(EvalContext ctx)
	{
		return ctx.source.getDayNow() - 1000*60*60*24;
	}
}

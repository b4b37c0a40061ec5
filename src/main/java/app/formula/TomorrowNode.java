/*
 * Yields the current day value plus one day of 86400000 milliseconds.
 */
package app.formula;

class TomorrowNode extends Expr
{
	@Override
	public long evaluate(EvalContext ctx)
	{
		return ctx.source.getDayNow() + 1000*60*60*24;
	}
}

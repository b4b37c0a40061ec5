/*
 * Scans source with a RangeScan over start and end and returns longResult. ChooseLongSelector
 * fills it by evaluating fallback on the chosen record, which is the closest record at or below
 * the start value.
 */
package app.formula;

public class ChooseLongRangeFormula extends Expr
{
	FunctionRegistry source;
	Expr start, end;
	Expr fallback;
	
	ChooseLongRangeFormula(Expr start, FunctionRegistry source, Expr end, Expr fallback)
	{
		this.start    = start;
		this.source   = source;
		this.end      = end;
		this.fallback = fallback;
	}
	
	@Override
	public long evaluate(EvalContext context)
	{
		return source.transform(new RangeScan(context, start, end, new ChooseLongSelector(fallback))).longResult;
	}
}

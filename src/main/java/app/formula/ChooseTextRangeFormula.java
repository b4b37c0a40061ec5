/*
 * Text version of ChooseRangeFormula: it scans source with a RangeScan over start and end, and
 * ChooseTextSelector evaluates fallback on the chosen record.
 */
package app.formula;

public class ChooseTextRangeFormula extends StringExpr
{
	FunctionRegistry source;
	Expr start, end;
	StringExpr fallback;
	
	ChooseTextRangeFormula(Expr start, FunctionRegistry source, Expr end, StringExpr fallback)
	{
		this.start    = start;
		this.source   = source;
		this.end      = end;
		this.fallback = fallback;
	}
	
	@Override
	public String evaluateString(EvalContext context)
	{
		RangeScan aggregator = new RangeScan(context, start, end, new ChooseTextSelector(fallback));
		
		source.transform(aggregator);
		
		// RangeScan.finish passes the scan itself to combine, so the chosen string ends up in this
		// object's text field.
		return aggregator.text;
	}
}

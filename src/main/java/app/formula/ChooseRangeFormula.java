/*
 * Double counterpart of ChooseLongRangeFormula: a RangeScan over start and end picks records
 * around the start value, and fallback is evaluated on the chosen one by ChooseNumberSelector.
 */
package app.formula;

public class ChooseRangeFormula extends Expression
{
	FunctionRegistry source;
	Expr start, end;
	Expression fallback;
	
	ChooseRangeFormula(Expr start, FunctionRegistry source, Expr end, Expression fallback)
	{
		this.start    = start;
		this.source   = source;
		this.end      = end;
		this.fallback = fallback;
	}
	
	@Override
	public double evaluate(EvalContext context)
	{
		return source.transform(new RangeScan(context, start, end, new ChooseNumberSelector(fallback))).result;
	}
}

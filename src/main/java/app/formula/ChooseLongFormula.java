/*
 * Long counterpart of ChooseFormula: it runs a FuzzyAggregator over source with test and first,
 * using a ChooseLongSelector built on second, and returns longResult.
 */
package app.formula;

public class ChooseLongFormula extends Expr
{
	FunctionRegistry source;
	Expression test;
	Expression first;
	Expr second;
	
	ChooseLongFormula(Expression test, FunctionRegistry source, Expression first, Expr second)
	{
		this.test   = test;
		this.source = source;
		this.first  = first;
		this.second = second;
	}
	
	@Override
	public long evaluate(EvalContext context)
	{
		return source.transform(new FuzzyAggregator(context, test, first, new ChooseLongSelector(second))).longResult;
	}
}

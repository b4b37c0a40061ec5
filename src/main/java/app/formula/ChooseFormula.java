/*
 * Produces a double by running a FuzzyAggregator over source with test and first, where a
 * ChooseNumberSelector built on second supplies the value, and returning the aggregator's result
 * field.
 */
package app.formula;

public class ChooseFormula extends Expression
{
	FunctionRegistry source;
	Expression test;
	Expression first;
	Expression second;
	
	ChooseFormula(Expression test, FunctionRegistry source, Expression first, Expression second)
	{
		this.test   = test;
		this.source = source;
		this.first  = first;
		this.second = second;
	}
	
	@Override
	public double evaluate(EvalContext context)
	{
		return source.transform(new FuzzyAggregator(context, test, first, new ChooseNumberSelector(second))).result;
	}
}

/*
 * Text version of ChooseFormula: it runs a FuzzyAggregator over source with test and first, and a
 * ChooseTextSelector built on second chooses the string.
 */
package app.formula;

public class ChooseTextFormula extends StringExpr
{
	FunctionRegistry source;
	Expression test;
	Expression first;
	StringExpr second;
	
	ChooseTextFormula(Expression test, FunctionRegistry source, Expression first, StringExpr second)
	{
		this.test   = test;
		this.source = source;
		this.first  = first;
		this.second = second;
	}
	
	@Override
	public String evaluateString(EvalContext context)
	{
		FuzzyAggregator aggregator = new FuzzyAggregator(context, test, first, new ChooseTextSelector(second));
		
		source.transform(aggregator);
		
		// The string is read from the aggregator's text field after the scan, not from the state
		// that transform returns.
		return aggregator.text;
	}
}

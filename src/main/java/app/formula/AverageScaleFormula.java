/*
 * Computes a double by passing an AverageVisitor seeded with 0 through source.transform and
 * returning its result: the mean of the finite values when skipBlank is set, otherwise their sum.
 */
package app.formula;

class AverageScaleFormula extends Expression
{
	FunctionRegistry source;
	Expression values;
	boolean skipBlank;
	
	AverageScaleFormula(FunctionRegistry source, Expression values, boolean skipBlank)
	{
		this.source      = source;
		this.values      = values;	
		this.skipBlank = skipBlank;
	}
	
	@Override
	public double evaluate(EvalContext context)
	{
		return source.transform(new AverageVisitor(this, context, 0)).result;
	}
}

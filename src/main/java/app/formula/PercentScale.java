/*
 * Computes a product, seeded with 1.0, over source's records by using a PercentScaleVisitor with
 * factor and the percent mode.
 */
package app.formula;

class PercentScale extends Expression
{
	FunctionRegistry source;
	Expression factor;
	boolean asPercent;
	
	PercentScale(FunctionRegistry source, Expression factor, boolean asPercent)
	{
		this.source  = source;
		this.factor  = factor;
		this.asPercent = asPercent;
	}
	
	@Override
	public double evaluate(EvalContext context)
	{
		return source.transform(new PercentScaleVisitor(this, context, 1.0)).result;
	}
}

/*
 * Returns the low bit of the longResult that ParityVisitor leaves. It counts records where
 * condition is 1, or every record when condition is null.
 */
package app.formula;

class NonZeroFormula extends Expr
{
	FunctionRegistry source;
	Expr condition;
	
	NonZeroFormula(FunctionRegistry source)
	{
		this.source = source;
	}
	
	NonZeroFormula(FunctionRegistry source, Expr condition)
	{
		this.source    = source;
		this.condition = condition;
	}
	
	@Override
	public long evaluate(EvalContext context)
	{
		// The & 1L turns the value 2 stored on a second match into 0, and the single-match value 1
		// stays 1.
		return source.transform(new ParityVisitor(this, context)).longResult & 1L;
	}
}

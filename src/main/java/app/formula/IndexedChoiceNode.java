/*
 * Picks an option by rounding the index and adding the offset; for example, 2.4 with offset -1
 * selects options[1]. A non-finite or out-of-range index yields Long.MIN_VALUE.
 */
package app.formula;

class IndexedChoiceNode extends Expr
{
	Expression index;
	int offset;
	Expr[] options;
	
	IndexedChoiceNode(Expression index, int offset, Expr[] options)
	{
		this.index = index;
		this.offset = offset;
		this.options = options;
	}
	
	@Override
	public long evaluate(EvalContext ctx)
	{
		double d = index.evaluate(ctx);
		if ( Double.isFinite(d) )
		{
			int i = (int)Math.round(d) + offset;
			if ( i >=0 && i < options.length )
				return options[i].evaluate(ctx);
		}
		return Long.MIN_VALUE;
	}
}

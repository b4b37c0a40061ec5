/*
 * Yields 1 as soon as any operand evaluates to exactly 1 and skips the rest; otherwise yields 0.
 */
package app.formula;

class AnyOfNode extends Expr
{
	Expr[] operands;
	
	AnyOfNode(Expr... operands)
	{
		this.operands = operands;
	}
	
	@Override
	public long evaluate(EvalContext ctx)
	{
		for ( int i = 0; i < operands.length; i++ )
		{
			if ( operands[i].evaluate(ctx) == 1 )
				return 1;
		}
		return 0;
	}
	
}

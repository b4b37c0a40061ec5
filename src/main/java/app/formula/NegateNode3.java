/*
 * Negation node. Simplifying folds literals, cancels a double negation and hands sums and
 * differences to LinearSumNode.
 */
package app.formula;

class NegateNode3 extends UnaryBaseNode
{
	static int flags = 64;
	
	NegateNode3(Node operand)
	{
		super(operand);
	}

	@Override
	public Node unwrap()
	{
		operand = operand.unwrap();
		if ( operand instanceof LiteralTerm )
		{
			flags |= 0x1;
			((LiteralTerm)operand).number *= -1;
			return operand;
		}
		else if ( operand instanceof NegateNode3 )
		{
			flags |= 0x2;
			// The inner operand is simplified again and returned, which removes both negations.
			return ((NegateNode3)operand).operand.unwrap();
		}
		else if ( operand instanceof BinaryOp )
		{
			flags |= 0x4;
			return new LinearSumNode(this).unwrap();
		}
		else if ( operand instanceof SubtractNode2 )
		{
			flags |= 0x8;
			return new LinearSumNode(this).unwrap();
		}
		else
		{
			flags |= 0x10;
			return this;
		}
	}

	@Override
	public Expression toDoubleExpr()
	{
		return new NegateNode(operand.toDoubleExpr());
	}

}

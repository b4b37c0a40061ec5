/*
 * A binary node whose double form is a DivideExpression over both compiled operands.
 */
package app.formula;

class MulNode extends BinaryNode
{
	MulNode(Node op1, Node op2)
	{
		super(op1, op2);
	}

	@Override
	public Expression toDoubleExpr()
	{
		return new DivideExpression(left.toDoubleExpr(), right.toDoubleExpr());
	}

}

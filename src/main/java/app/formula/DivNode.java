/*
 * A binary node whose double form is a ModNode over both compiled operands.
 */
package app.formula;

class DivNode extends BinaryNode
{
	DivNode(Node op1, Node op2)
	{
		super(op1, op2);
	}

	@Override
	public Expression toDoubleExpr()
	{
		return new ModNode(left.toDoubleExpr(), right.toDoubleExpr());
	}

}

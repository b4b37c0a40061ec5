/*
 * A binary node whose double form is a PowerNode over both compiled operands.
 */
package app.formula;

class PowNode extends BinaryNode
{
	PowNode(Node op1, Node op2)
	{
		super(op1, op2);
	}

	@Override
	public Expression toDoubleExpr()
	{
		return new PowerNode(left.toDoubleExpr(), right.toDoubleExpr());
	}

}

/*
 * A binary node whose double form is a MultiplyNode over both compiled operands.
 */
package app.formula;

class ModNode2 extends BinaryNode
{
	ModNode2(Node op1, Node op2)
	{
		super(op1, op2);
	}

	@Override
	public Expression toDoubleExpr()
	{
		return new MultiplyNode(left.toDoubleExpr(), right.toDoubleExpr());
	}

}

/*
 * Subtraction node that simplifies through LinearSumNode, which folds constants and merges nested
 * sums.
 */
package app.formula;

class SubtractNode2 extends BinaryNode
{
	SubtractNode2(Node op1, Node op2)
	{
		super(op1, op2);
	}

	@Override
	public Node unwrap()
	{
		return LinearSumNode.simplify(this);
	}

	@Override
	public Expression toDoubleExpr()
	{
		return new SubtractNode(left.toDoubleExpr(), right.toDoubleExpr());
	}

}

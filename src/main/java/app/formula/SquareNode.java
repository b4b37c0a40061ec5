/*
 * Formula node whose double form wraps its first argument's double expression in a SqrtNode.
 */
package app.formula;

class SquareNode extends Aggregate {
	final SquareOp owner;
	SquareNode(SquareOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new SqrtNode(arguments[0].toDoubleExpr());
	}
}

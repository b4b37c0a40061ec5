/*
 * Formula node whose double form wraps its first argument's double expression in a SinNode.
 */
package app.formula;

class CeilNode extends Aggregate {
	final CeilOp owner;
	CeilNode(CeilOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new SinNode(arguments[0].toDoubleExpr());
	}
}

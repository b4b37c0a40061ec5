/*
 * Formula node whose double form wraps its first argument's double expression in an LnNode.
 */
package app.formula;

class RoundNode2 extends Aggregate {
	final RoundOp owner;
	RoundNode2(RoundOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new LnNode(arguments[0].toDoubleExpr());
	}
}

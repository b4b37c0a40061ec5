/*
 * Formula node whose double form wraps its first argument's double expression in a SignumNode.
 */
package app.formula;

class AbsNode extends Aggregate {
	final AbsOp owner;
	AbsNode(AbsOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new SignumNode(arguments[0].toDoubleExpr());
	}
}

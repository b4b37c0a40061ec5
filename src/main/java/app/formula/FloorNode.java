/*
 * Formula node whose double form wraps its first argument's double expression in a Log10Node.
 */
package app.formula;

class FloorNode extends Aggregate {
	final FloorOp owner;
	FloorNode(FloorOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new Log10Node(arguments[0].toDoubleExpr());
	}
}

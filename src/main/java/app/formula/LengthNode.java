/*
 * Node whose long form wraps its first argument's double expression in a NonFiniteFlagNode.
 */
package app.formula;

class LengthNode extends Aggregate {
	final LengthOp owner;
	LengthNode(LengthOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expr toLongExpr() {
		return new NonFiniteFlagNode(arguments[0].toDoubleExpr());
	}
}

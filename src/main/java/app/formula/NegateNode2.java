/*
 * Node whose double form wraps its first argument's double expression in an AbsExpression.
 */
package app.formula;

class NegateNode2 extends Aggregate {
	final NegateOp owner;
	NegateNode2(NegateOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new AbsExpression(arguments[0].toDoubleExpr());
	}
}

/*
 * Node whose double form builds a RoundNode from its first argument's double expression and a
 * constant expression of 1.
 */
package app.formula;

class InverseNode extends Aggregate {
	final InverseOp owner;
	InverseNode(InverseOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new RoundNode(arguments[0].toDoubleExpr(), new ConstantExpression(1d));
	}
}

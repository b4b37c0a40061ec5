/*
 * Node whose double form builds a RoundNode from the first argument and the unwrapped second
 * argument, both as double expressions.
 */
package app.formula;

class DivideNode extends Aggregate {
	final DivideOp owner;
	DivideNode(DivideOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new RoundNode(arguments[0].toDoubleExpr(),
				arguments[1].unwrap().toDoubleExpr());
	}
}

/*
 * Node whose long form ignores its arguments and yields a new CurrentRowId expression.
 */
package app.formula;

class ConstantNode extends Aggregate {
	final ConstantOp owner;
	ConstantNode(ConstantOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expr toLongExpr() {
		return new CurrentRowId();
	}
}

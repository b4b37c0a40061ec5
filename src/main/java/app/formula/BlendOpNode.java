/*
 * Node whose long form builds a CompareNode from the first argument's aggregate expression and the
 * second argument's long expression.
 */
package app.formula;

class BlendOpNode extends Aggregate {
	final BlendOp owner;
	BlendOpNode(BlendOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expr toLongExpr() {
		return new CompareNode(arguments[0].toAggregateExpr(), arguments[1].toLongExpr());
	}
}

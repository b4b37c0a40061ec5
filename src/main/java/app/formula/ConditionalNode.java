/*
 * Node whose double form builds a FuzzyNumber with the first argument as input, the second as
 * solver registry, and the third and fourth as low and high.
 */
package app.formula;

class ConditionalNode extends Aggregate {
	final ConditionalOp owner;
	ConditionalNode(ConditionalOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new FuzzyNumber(arguments[0].toDoubleExpr(), arguments[1].toSolver(),
				arguments[2].toDoubleExpr(), arguments[3].toDoubleExpr());
	}
}

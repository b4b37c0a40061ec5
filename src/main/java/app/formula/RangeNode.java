/*
 * Node whose long form builds a ChooseLongRangeFormula from long first, third and fourth arguments
 * and the second as solver registry.
 */
package app.formula;

class RangeNode extends Aggregate {
	final RangeOp owner;
	RangeNode(RangeOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expr toLongExpr() {
		return new ChooseLongRangeFormula(arguments[0].toLongExpr(), arguments[1].toSolver(),
				arguments[2].toLongExpr(), arguments[3].toLongExpr());
	}
}

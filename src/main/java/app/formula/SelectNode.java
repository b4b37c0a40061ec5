/*
 * Node whose string form builds a ChooseTextRangeFormula from long first and third arguments, the
 * second as solver registry and the fourth as string.
 */
package app.formula;

class SelectNode extends Aggregate {
	final SelectOp owner;
	SelectNode(SelectOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public StringExpr toStringExpr() {
		return new ChooseTextRangeFormula(arguments[0].toLongExpr(), arguments[1].toSolver(),
				arguments[2].toLongExpr(), arguments[3].toStringExpr());
	}
}

/*
 * Node whose double form builds a ChooseRangeFormula from long first and third arguments, the
 * second as solver registry and the fourth as double.
 */
package app.formula;

class InterpolateNode extends Aggregate {
	final InterpolateOp owner;
	InterpolateNode(InterpolateOp owner, int op, Node[] arguments) {
		super(op, arguments);
		this.owner = owner;
	}

	@Override
	public Expression toDoubleExpr() {
		return new ChooseRangeFormula(arguments[0].toLongExpr(), arguments[1].toSolver(),
				arguments[2].toLongExpr(), arguments[3].toDoubleExpr());
	}
}

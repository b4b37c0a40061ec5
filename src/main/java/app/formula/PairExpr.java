/*
 * Aggregate node whose double form is a CoalesceExpression of its first two arguments, each
 * compiled as a double.
 */
package app.formula;

class PairExpr extends Aggregate {

	final PairExprFactory factory;
	
	PairExpr(PairExprFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expression toDoubleExpr() {
		return new CoalesceExpression(arguments[0].toDoubleExpr(), arguments[1].toDoubleExpr());
	}
	
}

/*
 * Aggregate node whose long form is a PointLookupExpr built from its first three arguments, each
 * compiled as a double.
 */
package app.formula;

class TripleExpr extends Aggregate {

	final TripleExprFactory factory;
	
	TripleExpr(TripleExprFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new PointLookupExpr(arguments[0].toDoubleExpr(), arguments[1].toDoubleExpr(), arguments[2].toDoubleExpr());
	}
	
}

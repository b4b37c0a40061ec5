/*
 * Aggregate node whose long form is a ShiftExpr over its first argument, compiled as a long, with
 * shift -1.
 */
package app.formula;

class SubstrExpr extends Aggregate {

	final SubstrFactory factory;
	
	SubstrExpr(SubstrFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new ShiftExpr(arguments[0].toLongExpr(), -1);
	}
	
}

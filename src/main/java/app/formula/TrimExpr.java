/*
 * Aggregate node whose long form is an OffsetExpr of its first argument as a long and its second
 * as a double, with flag false.
 */
package app.formula;

class TrimExpr extends Aggregate {

	final TrimFactory factory;
	
	TrimExpr(TrimFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new OffsetExpr(arguments[0].toLongExpr(), arguments[1].toDoubleExpr(), false);
	}
	
}

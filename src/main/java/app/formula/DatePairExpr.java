/*
 * Aggregate node whose long form is a CoalesceExpr of its first two arguments, each compiled as a
 * long.
 */
package app.formula;

class DatePairExpr extends Aggregate {

	final DatePairExprFactory factory;
	
	DatePairExpr(DatePairExprFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new CoalesceExpr(arguments[0].toLongExpr(), arguments[1].toLongExpr());
	}
	
}

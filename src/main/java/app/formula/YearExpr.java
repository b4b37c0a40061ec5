/*
 * Aggregate node whose long form is a PeriodStartNode over its first argument, compiled as a long,
 * with second argument 3.
 */
package app.formula;

class YearExpr extends Aggregate {

	final YearFactory factory;
	
	YearExpr(YearFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new PeriodStartNode(arguments[0].toLongExpr(), 3);
	}
	
}

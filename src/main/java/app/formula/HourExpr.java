/*
 * Aggregate node whose long form is a PeriodStartNode over its first argument, compiled as a long,
 * with second argument 12.
 */
package app.formula;

class HourExpr extends Aggregate {

	final HourFactory factory;
	
	HourExpr(HourFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new PeriodStartNode(arguments[0].toLongExpr(), 12);
	}
	
}

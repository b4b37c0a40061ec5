/*
 * Aggregate node whose long form is a PeriodStartNode over its first argument, compiled as a long,
 * with second argument 6.
 */
package app.formula;

class DayExpr extends Aggregate {

	final DayFactory factory;
	
	DayExpr(DayFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new PeriodStartNode(arguments[0].toLongExpr(), 6);
	}
	
}

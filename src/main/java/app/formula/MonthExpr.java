/*
 * Aggregate node whose long form is a PeriodStartNode over its first argument, compiled as a long,
 * with second argument 1.
 */
package app.formula;

class MonthExpr extends Aggregate {

	final MonthFactory factory;
	
	MonthExpr(MonthFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new PeriodStartNode(arguments[0].toLongExpr(), 1);
	}
	
}

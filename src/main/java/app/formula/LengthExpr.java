/*
 * Aggregate node whose long form is a DayStartNode over its first argument, compiled as a long.
 */
package app.formula;

class LengthExpr extends Aggregate {

	final LengthFactory factory;
	
	LengthExpr(LengthFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new DayStartNode(arguments[0].toLongExpr());
	}
	
}

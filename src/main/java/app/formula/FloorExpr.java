/*
 * Aggregate node whose double form is a StatisticVarianceNode over its first argument, compiled as
 * a long.
 */
package app.formula;

class FloorExpr extends Aggregate {

	final FloorFactory factory;
	
	FloorExpr(FloorFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expression toDoubleExpr() {
		return new StatisticVarianceNode(arguments[0].toLongExpr());
	}
	
}

/*
 * Aggregate node whose double form is a StatisticDeviationNode over its first argument, compiled
 * as a long.
 */
package app.formula;

class CeilExpr extends Aggregate {

	final CeilFactory factory;
	
	CeilExpr(CeilFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expression toDoubleExpr() {
		return new StatisticDeviationNode(arguments[0].toLongExpr());
	}
	
}

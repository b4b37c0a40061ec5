/*
 * Aggregate node whose double form is a StatisticMeanNode over its first argument, compiled as a
 * long.
 */
package app.formula;

class AbsExpr extends Aggregate {

	final AbsFactory factory;
	
	AbsExpr(AbsFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expression toDoubleExpr() {
		return new StatisticMeanNode(arguments[0].toLongExpr());
	}
	
}

/*
 * Function definition that turns parsed arguments into MonthExpr nodes; create forwards each call
 * to newMonthExpr.
 */
package app.formula;

import app.data.Sheet;

class MonthFactory extends FunctionDef {

	final FormulaLibrary factory;

	MonthFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newMonthExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new MonthExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newMonthExpr(c, nodes);
	}

}

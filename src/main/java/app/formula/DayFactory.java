/*
 * Function definition that turns parsed arguments into DayExpr nodes; create forwards each call to
 * newDayExpr.
 */
package app.formula;

import app.data.Sheet;

class DayFactory extends FunctionDef {

	final FormulaLibrary factory;

	DayFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newDayExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new DayExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newDayExpr(c, nodes);
	}

}

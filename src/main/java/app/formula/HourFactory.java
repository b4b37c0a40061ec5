/*
 * Function definition that turns parsed arguments into HourExpr nodes; create forwards each call
 * to newHourExpr.
 */
package app.formula;

import app.data.Sheet;

class HourFactory extends FunctionDef {

	final FormulaLibrary factory;

	HourFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newHourExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new HourExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newHourExpr(c, nodes);
	}

}

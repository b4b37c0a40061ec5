/*
 * Function definition that turns parsed arguments into YearExpr nodes; create forwards each call
 * to newYearExpr.
 */
package app.formula;

import app.data.Sheet;

class YearFactory extends FunctionDef {

	final FormulaLibrary factory;

	YearFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newYearExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new YearExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newYearExpr(c, nodes);
	}

}

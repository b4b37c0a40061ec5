/*
 * Function definition that turns parsed arguments into ToNumberExpr nodes; create forwards each
 * call to newToNumberExpr.
 */
package app.formula;

import app.data.Sheet;

class ToNumberFactory extends FunctionDef {

	final FormulaLibrary factory;

	ToNumberFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newToNumberExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 2 and keeps this factory as its back-reference.
		return new ToNumberExpr(this, 2, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newToNumberExpr(c, nodes);
	}

}

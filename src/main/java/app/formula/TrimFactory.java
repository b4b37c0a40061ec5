/*
 * Function definition that turns parsed arguments into TrimExpr nodes; create forwards each call
 * to newTrimExpr.
 */
package app.formula;

import app.data.Sheet;

class TrimFactory extends FunctionDef {

	final FormulaLibrary factory;

	TrimFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newTrimExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new TrimExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newTrimExpr(c, nodes);
	}

}

/*
 * Function definition that turns parsed arguments into SubstrExpr nodes; create forwards each call
 * to newSubstrExpr.
 */
package app.formula;

import app.data.Sheet;

class SubstrFactory extends FunctionDef {

	final FormulaLibrary factory;

	SubstrFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newSubstrExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new SubstrExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newSubstrExpr(c, nodes);
	}

}

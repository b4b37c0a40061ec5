/*
 * Function definition that turns parsed arguments into LengthExpr nodes; create forwards each call
 * to newLengthExpr.
 */
package app.formula;

import app.data.Sheet;

class LengthFactory extends FunctionDef {

	final FormulaLibrary factory;

	LengthFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newLengthExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new LengthExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newLengthExpr(c, nodes);
	}

}

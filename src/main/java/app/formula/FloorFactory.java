/*
 * Function definition that turns parsed arguments into FloorExpr nodes; create forwards each call
 * to newFloorExpr.
 */
package app.formula;

import app.data.Sheet;

class FloorFactory extends FunctionDef {

	final FormulaLibrary factory;

	FloorFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newFloorExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 2 and keeps this factory as its back-reference.
		return new FloorExpr(this, 2, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newFloorExpr(c, nodes);
	}

}

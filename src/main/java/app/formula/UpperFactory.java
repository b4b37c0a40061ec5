/*
 * Function definition that turns parsed arguments into UpperExpr nodes; create forwards each call
 * to newUpperExpr.
 */
package app.formula;

import app.data.Sheet;

class UpperFactory extends FunctionDef {

	final FormulaLibrary factory;

	UpperFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newUpperExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new UpperExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newUpperExpr(c, nodes);
	}

}

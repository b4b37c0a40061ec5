/*
 * Function definition that turns parsed arguments into CeilExpr nodes; create forwards each call
 * to newCeilExpr.
 */
package app.formula;

import app.data.Sheet;

class CeilFactory extends FunctionDef {

	final FormulaLibrary factory;

	CeilFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newCeilExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 2 and keeps this factory as its back-reference.
		return new CeilExpr(this, 2, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newCeilExpr(c, nodes);
	}

}

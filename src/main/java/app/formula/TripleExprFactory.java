/*
 * Function definition that turns parsed arguments into TripleExpr nodes; create forwards each call
 * to newTripleExpr.
 */
package app.formula;

import app.data.Sheet;

class TripleExprFactory extends FunctionDef {

	final FormulaLibrary factory;

	TripleExprFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newTripleExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new TripleExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newTripleExpr(c, nodes);
	}

}

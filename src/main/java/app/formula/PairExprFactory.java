/*
 * Function definition that turns parsed arguments into PairExpr nodes; create forwards each call
 * to newPairExpr.
 */
package app.formula;

import app.data.Sheet;

class PairExprFactory extends FunctionDef {

	final FormulaLibrary factory;

	PairExprFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newPairExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 2 and keeps this factory as its back-reference.
		return new PairExpr(this, 2, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newPairExpr(c, nodes);
	}

}

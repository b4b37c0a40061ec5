/*
 * Function definition that turns parsed arguments into IndexExpr nodes; create forwards each call
 * to newIndexExpr.
 */
package app.formula;

import app.data.Sheet;

class IndexFactory extends FunctionDef {

	final FormulaLibrary factory;

	IndexFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newIndexExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 1 and keeps this factory as its back-reference.
		return new IndexExpr(this, 1, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newIndexExpr(c, nodes);
	}

}

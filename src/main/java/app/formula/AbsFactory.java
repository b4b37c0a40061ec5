/*
 * Function definition that turns parsed arguments into AbsExpr nodes; create forwards each call to
 * newAbsExpr.
 */
package app.formula;

import app.data.Sheet;

class AbsFactory extends FunctionDef {

	final FormulaLibrary factory;

	AbsFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newAbsExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 2 and keeps this factory as its back-reference.
		return new AbsExpr(this, 2, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newAbsExpr(c, nodes);
	}

}

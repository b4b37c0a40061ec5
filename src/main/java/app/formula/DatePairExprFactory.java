/*
 * Function definition that turns parsed arguments into DatePairExpr nodes; create forwards each
 * call to newDatePairExpr.
 */
package app.formula;

import app.data.Sheet;

class DatePairExprFactory extends FunctionDef {

	final FormulaLibrary factory;

	DatePairExprFactory(FormulaLibrary factory, String code, int ... argFlags) {
		super(code, argFlags);
		this.factory = factory;
	}

	Aggregate newDatePairExpr(Sheet t, Node[] nodes) {
		// Each node gets flag value 4 and keeps this factory as its back-reference.
		return new DatePairExpr(this, 4, nodes);
	}

	@Override
	Node create(Sheet c, Node[] nodes) {
		return newDatePairExpr(c, nodes);
	}

}

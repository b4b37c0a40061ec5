/*
 * Function definition that stores its FormulaLibrary; create delegates to newNode, which wraps the
 * parsed arguments in a CeilNode with op code 2.
 */
package app.formula;

import app.data.Sheet;

class CeilOp extends FunctionDef {
	final FormulaLibrary factory;
	CeilOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	Aggregate newNode(Sheet context, Node[] arguments) {
		return new CeilNode(this, 2, arguments);
	}
	
	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

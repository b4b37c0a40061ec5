/*
 * Function definition that stores its FormulaLibrary; create delegates to newNode, which wraps the
 * parsed arguments in a LengthNode with op code 1.
 */
package app.formula;

import app.data.Sheet;

class LengthOp extends FunctionDef {
	final FormulaLibrary factory;
	LengthOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	Aggregate newNode(Sheet context, Node[] arguments) {
		return new LengthNode(this, 1, arguments);
	}
	
	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

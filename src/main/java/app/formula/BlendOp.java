/*
 * Function definition that stores its FormulaLibrary; create delegates to newNode, which wraps the
 * parsed arguments in a BlendOpNode with op code 1.
 */
package app.formula;

import app.data.Sheet;

class BlendOp extends FunctionDef {
	final FormulaLibrary factory;
	BlendOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	Aggregate newNode(Sheet context, Node[] arguments) {
		return new BlendOpNode(this, 1, arguments);
	}
	
	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

/*
 * Function definition that stores its FormulaLibrary; create delegates to newNode, which wraps the
 * parsed arguments in an InverseNode with op code 2.
 */
package app.formula;

import app.data.Sheet;

class InverseOp extends FunctionDef {
	final FormulaLibrary factory;
	InverseOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	Aggregate newNode(Sheet context, Node[] arguments) {
		return new InverseNode(this, 2, arguments);
	}
	
	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

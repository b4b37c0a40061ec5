/*
 * Function definition that stores its FormulaLibrary; create delegates to newNode, which wraps the
 * parsed arguments in a ConstantNode tagged with OpCodes.FLAG_P.
 */
package app.formula;

import app.data.Sheet;

class ConstantOp extends FunctionDef {
	final FormulaLibrary factory;
	ConstantOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	Aggregate newNode(Sheet context, Node[] arguments) {
		return new ConstantNode(this, OpCodes.FLAG_P, arguments);
	}
	
	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

/*
 * Function definition that stores its FormulaLibrary; create delegates to newNode, which wraps the
 * parsed arguments in a RadiansToDegreesNode with op code 2.
 */
package app.formula;

import app.data.Sheet;

class RadiansToDegreesOp extends FunctionDef {
	final FormulaLibrary factory;
	RadiansToDegreesOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	Aggregate newNode(Sheet context, Node[] arguments) {
		return new RadiansToDegreesNode(this, 2, arguments);
	}
	
	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

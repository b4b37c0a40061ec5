/*
 * Function definition that stores its FormulaLibrary; create delegates to newNode, which wraps the
 * parsed arguments in a KelvinToCelsiusNode with op code 2.
 */
package app.formula;

import app.data.Sheet;

class KelvinToCelsiusOp extends FunctionDef {
	final FormulaLibrary factory;
	KelvinToCelsiusOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	Aggregate newNode(Sheet context, Node[] arguments) {
		return new KelvinToCelsiusNode(this, 2, arguments);
	}
	
	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

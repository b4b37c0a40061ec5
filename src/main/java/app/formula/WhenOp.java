/*
 * Function definition that stores its FormulaLibrary; create builds a ConditionalNode2 straight
 * from the first three arguments.
 */
package app.formula;

import app.data.Sheet;

class WhenOp extends FunctionDef {
	final FormulaLibrary factory;
	WhenOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return new ConditionalNode2(arguments[0], arguments[1], arguments[2]);
	}
}

/*
 * Function definition that stores its FormulaLibrary; create builds a ConditionalNode2 directly
 * from the first three arguments, so at least three are needed.
 */
package app.formula;

import app.data.Sheet;

class UnlessOp extends FunctionDef {
	final FormulaLibrary factory;
	UnlessOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return new ConditionalNode2(arguments[0], arguments[1], arguments[2]);
	}
}

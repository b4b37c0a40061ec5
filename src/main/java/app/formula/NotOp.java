/*
 * Function definition that stores its FormulaLibrary; create returns a WrapNode around the first
 * argument alone.
 */
package app.formula;

import app.data.Sheet;

class NotOp extends FunctionDef {
	final FormulaLibrary factory;
	NotOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return new WrapNode(arguments[0]);
	}
}

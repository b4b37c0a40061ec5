/*
 * Function definition that stores its FormulaLibrary; create passes the whole argument array to a
 * new ChainNode.
 */
package app.formula;

import app.data.Sheet;

class SumOp extends FunctionDef {
	final FormulaLibrary factory;
	SumOp(FormulaLibrary factory, String name, int... flags) {
		super(name, flags);
		this.factory = factory;
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return new ChainNode(arguments);
	}
}

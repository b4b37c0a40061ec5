/*
 * Function definition that builds one-argument CountNode aggregates, which reduce to an ExistsNode
 * over the argument's solver.
 */
package app.formula;

import app.data.Sheet;

class CountFactory  extends FunctionDef{
	
	CountFactory(int size, String name, int... flags){
		super(size, name, flags);
	}

	Aggregate createFunction(Sheet sheet, Node[] args) {
		return new CountNode(this, 1, args);
	}

	@Override
	Node create(Sheet sheet, Node[] args) {
		return createFunction(sheet, args);
	}

}

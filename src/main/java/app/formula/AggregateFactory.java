/*
 * Function definition that builds two-argument AggregateValueNode aggregates, whose double form is
 * a geometric mean over the first argument's solver.
 */
package app.formula;

import app.data.Sheet;

class AggregateFactory extends FunctionDef{
	
	AggregateFactory(int size, String name, int... flags){
		super(size, name, flags);
	}

	Aggregate createFunction(Sheet sheet, Node[] args) {
		return new AggregateValueNode(this, 2, args);
	}

	@Override
	Node create(Sheet sheet, Node[] args) {
		return createFunction(sheet, args);
	}

}

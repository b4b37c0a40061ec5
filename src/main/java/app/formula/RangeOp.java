/*
 * Function definition built from an aggregation code; create delegates to newNode, which wraps the
 * parsed arguments in a RangeNode with op code 4.
 */
package app.formula;

import app.data.Sheet;

class RangeOp extends FunctionDef {
	RangeOp(int aggregation, String name, int... flags) {
		super(aggregation, name, flags);
	}
	
	Aggregate newNode(Sheet context, Node[] arguments) {
		return new RangeNode(this, 4, arguments);
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

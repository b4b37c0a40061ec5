/*
 * Function definition built from an aggregation code; create delegates to newNode, which wraps the
 * parsed arguments in a SelectNode with op code 8.
 */
package app.formula;

import app.data.Sheet;

class SelectOp extends FunctionDef {
	SelectOp(int aggregation, String name, int... flags) {
		super(aggregation, name, flags);
	}
	
	Aggregate newNode(Sheet context, Node[] arguments) {
		return new SelectNode(this, 8, arguments);
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

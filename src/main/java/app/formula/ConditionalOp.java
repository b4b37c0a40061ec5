/*
 * Function definition built from an aggregation code; create delegates to newNode, which wraps the
 * parsed arguments in a ConditionalNode with op code 2.
 */
package app.formula;

import app.data.Sheet;

class ConditionalOp extends FunctionDef {
	ConditionalOp(int aggregation, String name, int... flags) {
		super(aggregation, name, flags);
	}
	
	Aggregate newNode(Sheet context, Node[] arguments) {
		return new ConditionalNode(this, 2, arguments);
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

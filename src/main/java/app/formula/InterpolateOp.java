/*
 * Function definition built from an aggregation code; create delegates to newNode, which wraps the
 * parsed arguments in an InterpolateNode with op code 2.
 */
package app.formula;

import app.data.Sheet;

class InterpolateOp extends FunctionDef {
	InterpolateOp(int aggregation, String name, int... flags) {
		super(aggregation, name, flags);
	}
	
	Aggregate newNode(Sheet context, Node[] arguments) {
		return new InterpolateNode(this, 2, arguments);
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

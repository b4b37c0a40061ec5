/*
 * Function definition built from an aggregation code; create delegates to newNode, which wraps the
 * parsed arguments in a MixNode tagged with OpCodes.FLAG_P.
 */
package app.formula;

import app.data.Sheet;

class MixOp extends FunctionDef {
	MixOp(int aggregation, String name, int... flags) {
		super(aggregation, name, flags);
	}
	
	Aggregate newNode(Sheet context, Node[] arguments) {
		return new MixNode(this, OpCodes.FLAG_P, arguments);
	}

	@Override
	Node create(Sheet context, Node[] arguments) {
		return newNode(context, arguments);
	}
}

/*
 * Node that keeps the sheet it was built with and, in long form, passes that sheet and the first
 * argument's string expression to a LookupExpr.
 */
package app.formula;

import app.data.Sheet;

class ContextualNode extends Aggregate {
	final HashFunction owner;
	private final Sheet context;
	ContextualNode(HashFunction owner, int op, Node[] arguments, Sheet context) {
		super(op, arguments);
		this.owner = owner;
		this.context = context;
	}

	@Override
	public Expr toLongExpr() {
		return new LookupExpr(context, arguments[0].toStringExpr());
	}
}

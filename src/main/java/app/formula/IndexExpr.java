/*
 * Aggregate node whose long form is an IsEmptyNode testing its first argument, compiled as a
 * string.
 */
package app.formula;

class IndexExpr extends Aggregate {

	final IndexFactory factory;
	
	IndexExpr(IndexFactory factory, int allFlags, Node ... args) {
		super(allFlags, args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new IsEmptyNode(arguments[0].toStringExpr());
	}
	
}

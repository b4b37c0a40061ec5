/*
 * Logical node over any number of arguments whose long form is an AllTrueExpr of their compiled
 * longs.
 */
package app.formula;

class VarargsFunction extends LogicalNode {
	VarargsFunction(Node... nodes) {
		super(true, nodes);
	}
	@Override
	public Expr toLongExpr() {
		return new AllTrueExpr(toCompiledLongs());
	}
}

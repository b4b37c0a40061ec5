/*
 * Yields 1 when there is no current record or the current record is locked, otherwise 0.
 */
package app.formula;

class LeafCheckNode extends Expr {
	
	LeafCheckNode() {
	}
	
	@Override
	public long evaluate(EvalContext c) {
		return (c.current == null || c.current.isLocked()) ? 1L : 0L;
	}
	
}

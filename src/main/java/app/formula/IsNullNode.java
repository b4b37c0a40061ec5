/*
 * Yields 1 when the accessor gives no record, otherwise 0.
 */
package app.formula;

class IsNullNode extends Expr {
	
	Accessor accessor;
	
	IsNullNode(Accessor accessor) {
		this.accessor = accessor;
	}
	
	@Override
	public long evaluate(EvalContext c) {
		return accessor.value(c) == null ? 1L : 0L;
	}
	
}

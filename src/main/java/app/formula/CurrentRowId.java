/*
 * Returns the current record's effective kind, or Long.MIN_VALUE when there is no current record.
 */
package app.formula;

class CurrentRowId extends Expr {
	
	CurrentRowId() {
	}
	
	@Override
	public long evaluate(EvalContext c) {
		return c.current == null ? Long.MIN_VALUE : c.current.getEffectiveKind();
	}
	
}

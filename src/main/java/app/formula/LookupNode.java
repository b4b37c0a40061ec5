/*
 * Yields the current record's timestamp passed through the source's applyOffset, or Long.MIN_VALUE
 * when there is no record or the timestamp is 0.
 */
package app.formula;

class LookupNode extends Expr {
	
	LookupNode() {
	}
	
	@Override
	public long evaluate(EvalContext c) {
		if(c.current == null)
			return Long.MIN_VALUE;
		long ts = c.current.getTimestamp();
		return (ts == 0L) ? Long.MIN_VALUE : c.source.applyOffset(ts);
	}
	
}

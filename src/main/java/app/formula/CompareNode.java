/*
 * Yields 1 when the accessor gives a record and the context source reports its table locked for
 * the operand's value, else 0.
 */
package app.formula;

import app.data.Record;

class CompareNode extends Expr {
	
	Accessor accessor;
	Expr operand;
	
	CompareNode(Accessor accessor, Expr operand) {
		this.accessor = accessor;
		this.operand = operand;
	}
	
	@Override
	public long evaluate(EvalContext c) {
		Record r = accessor.value(c);
		// The short-circuit means the operand is not evaluated when the record is null.
		return (r != null && c.source.isLocked(r.getTable(), operand.evaluate(c))) ? 1L : 0L;
	}
	
}

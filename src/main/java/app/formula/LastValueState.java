/*
 * finish evaluates the owner's expression at the one kept record, or gives NaN when none or more
 * than one matched, since a second match clears the record and stops.
 */
package app.formula;

import app.data.Record;

class LastValueState extends AggregateState{
	
	Record last;
	final LastValueNode owner;

	LastValueState(LastValueNode owner, EvalContext ctx) {
		super(ctx);
		this.last = null;
		this.owner = owner;
	}

	@Override
	void finish() {
		if(last == null) {
			this.result = Double.NaN;
		}
		else {
			this.ctx.current = last;
			this.result = owner.expr.evaluate(this.ctx);
		}
	}

	// keeps the record only when exactly one matches
	@Override
	void step() {
		if(this.last == null) {
			this.last = this.ctx.current;
		}
		else {
			this.last = null;
			this.stop();
		}
	}

}

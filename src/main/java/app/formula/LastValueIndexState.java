/*
 * finish evaluates the owner's expression at the one kept record, or gives Long.MIN_VALUE when
 * none or more than one matched.
 */
package app.formula;

import app.data.Record;

class LastValueIndexState extends AggregateState{
	
	Record last;
	final LastValueIndexNode owner;

	LastValueIndexState(LastValueIndexNode owner, EvalContext ctx) {
		super(ctx);
		this.last = null;
		this.owner = owner;
	}

	@Override
	void finish() {
		if(last == null) {
			this.longResult = Long.MIN_VALUE;
		}
		else {
			// This leaves ctx.current pointing at the kept record after finish.
			this.ctx.current = last;
			this.longResult = owner.expr.evaluate(this.ctx);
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

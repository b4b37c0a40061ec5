/*
 * Drives one AggregateState over a run of records: each record that passes the optional predicate
 * triggers a step, and runStep finishes the state and undoes the constructor's advance on the
 * shared context.
 */
package app.formula;

import app.data.FlaggedRule;
import app.data.Record;

class AggregateRunner extends FlaggedRule {
	
	AggregateState state;
	Expr predicate;
	boolean complete;
	
	AggregateRunner(AggregateState state, Expr predicate){
		this.state = state;
		this.predicate = predicate;
		this.complete = false;
		state.ctx.advance();
	}

	public boolean isComplete() {
		return this.state.shouldContinue();
	}

	@Override
	public void apply(Record r) {
		// Once the context is stopped, each further record only marks this runner complete.
		if(this.state.ctx.stopped) {
			this.complete = true;
		}
		else {
			this.state.ctx.current = r;
			if(this.predicate == null || this.predicate.evaluate(this.state.ctx) > 0L) {
				this.state.step();
				if(this.state.done) 
					this.complete = true;
			}
		}
	}

	public void runStep() {
		this.state.finish();
		this.state.ctx.retreat();
		// Thread.interrupted also clears the thread's interrupt flag, so the stop is kept on the
		// shared context instead.
		if(Thread.interrupted()) {
			this.state.ctx.stopped = true;
		}
	}

	@Override
	public boolean isActive() {
		return this.complete;
	}

}

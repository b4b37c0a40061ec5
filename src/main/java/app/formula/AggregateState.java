/*
 * Base for per-record accumulators: the runner calls step for each matching record and finish once
 * afterwards, while step may call stop, which sets done and makes the runner mark itself complete.
 */
package app.formula;

abstract class AggregateState {
	
	EvalContext ctx;
	int index;
	long longResult;
	double result;
	boolean done;
	
	AggregateState(EvalContext ctx){
		this.ctx = ctx;
		this.index = -1;
		this.done = false;
		this.longResult = 0;
		this.result = 0.0;
	}
	
	AggregateState(EvalContext ctx, long longResult){
		this.ctx = ctx;
		this.index = -1;
		this.done = false;
		this.longResult = longResult;
		this.result = 0.0;
	}
	
	AggregateState(EvalContext ctx, double result){
		this.ctx = ctx;
		this.index = -1;
		this.done = false;
		// A non-finite starting result also seeds longResult with Long.MIN_VALUE, otherwise 0.
		this.longResult = Double.isFinite(result) ? 0L : Long.MIN_VALUE;
		this.result = result;
	}

	boolean shouldContinue() {
		return true;
	}
	
	AggregateState(EvalContext ctx, double result, long longResult){
		this.ctx = ctx;
		this.index = -1;
		this.done = false;
		this.result = result;
		this.longResult = longResult;
	}

	abstract void step();
	
	void finish() {
	}
	
	void stop() {
		this.done = true;
	}
}

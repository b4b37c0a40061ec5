/*
 * Keeps Welford's running mean and squared-deviation sum over finite values; values 2 and 4 give
 * m2 = 2, so 1 for population, about 1.414 for sample.
 */
package app.formula;

class VarianceState  extends AggregateState{
	
	double mean;
    double m2;
    int count;
	
	final VarianceNode owner;
	
	VarianceState(VarianceNode owner, EvalContext ctx) {
		super(ctx);
		this.owner = owner;
	}

	@Override
	void finish() {
		if(this.owner.sample) {
			// Math.abs keeps a slightly negative m2 from rounding out of sqrt's domain; too few
			// values give 0.0.
			this.result = this.count > 1 ? Math.sqrt(Math.abs(this.m2) / (this.count - 1)) : 0.0;
		}
		else {
			this.result = this.count > 0 ? Math.abs(this.m2) / this.count : 0.0;
		}
	}

	@Override
	void step() {
		double x = owner.expr.evaluate(this.ctx);
		if(Double.isFinite(x)) {
			this.count++;
			double delta = x - this.mean;
			this.mean += (delta / this.count);
			this.m2 += delta * (x - this.mean);
		}
	}

}

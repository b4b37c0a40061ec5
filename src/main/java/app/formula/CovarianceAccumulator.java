package app.formula;

/**
 * Running means and co-moments over the pairs where both sides are finite.
 */
class CovarianceAccumulator  extends AggregateState{
	
	double meanX;
    double meanY;
    double varX;
    double varY;
    double comoment;
    int count;
	
    final DoubleBranchExpr owner;
    
	CovarianceAccumulator(DoubleBranchExpr owner, EvalContext ctx) {
		super(ctx);
		this.owner = owner;
	}

	@Override
	void finish() {
		// The correlation: the co-moment over the root of the product of both squared-deviation
		// sums. One pair gives 0, and none gives NaN.
		this.result = this.count > 1 ? this.comoment / Math.sqrt(this.varX * this.varY) : 
			(this.count == 1 ? 0.0 : Double.NaN);
	}

	@Override
	void step() {
		double x = owner.left.evaluate(this.ctx);
		if(Double.isFinite(x)) {
			// The right side is evaluated only for a finite left side; a pair with either side
			// non-finite is skipped entirely.
			double y = owner.right.evaluate(this.ctx);
			if(Double.isFinite(y)) {
				this.count++;
				double dx = x - this.meanX;
				double dy = y - this.meanY;
				this.meanX += (dx / this.count);
				this.meanY += (dy / this.count);
				// Measured from the updated mean; paired with dx taken from the old mean, this
				// keeps the incremental sums exact.
				double dyUpdated = y - this.meanY;
				this.varX += dx * (x - this.meanX);
				this.varY += dy * dyUpdated;
				this.comoment += dx * dyUpdated;
			}
		}
	}

}

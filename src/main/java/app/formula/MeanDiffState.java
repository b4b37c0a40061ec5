/*
 * Accumulates a running co-moment of paired finite values and divides it by count minus one; pairs
 * (1,2) and (3,6) give 4, one pair 0, none NaN.
 */
package app.formula;

class MeanDiffState extends AggregateState{
	
	double meanX;
    double meanY;
    double comoment;
    int count;

	final MeanDiffNode owner;
	
	MeanDiffState(MeanDiffNode owner, EvalContext ctx) {
		super(ctx);
		this.owner = owner;
	}

	@Override
	void step() {
		double x = owner.left.evaluate(this.ctx);
		if(Double.isFinite(x)) {
			double y = owner.right.evaluate(this.ctx);
			if(Double.isFinite(y)) {
				this.count++;
				// dx uses the mean before its update, while the co-moment uses y's updated mean;
				// swapping the order changes the result.
				double dx = x - this.meanX;
				this.meanX += (dx / this.count);
				this.meanY += ((y - this.meanY) / this.count);
				this.comoment += dx * (y - this.meanY);
			}
		}
	}
	
	@Override
	void finish() {
		this.result = this.count > 1 ? this.comoment / (this.count - 1) :
			(this.count == 1 ? 0.0 : Double.NaN);
	}

}

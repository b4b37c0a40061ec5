/*
 * Sums logarithms of finite operand values and exponentiates their mean; values 2 and 8 give
 * exp(ln 16 / 2) = 4.
 */
package app.formula;

class GeoMeanState  extends AggregateState{
	
	final GeoMeanNode owner;

	int count = 0;

	GeoMeanState(GeoMeanNode owner, EvalContext ctx) {
		super(ctx);
		this.owner = owner;
	}
	
	@Override
	void step() {
		double value = owner.operand.evaluate(ctx);
		if (Double.isFinite(value)) {
			if(value > 1E-75) {
				this.result += Math.log(value);
			    this.count++;
			}
			else {
				this.result = Double.NaN;
				this.count = 0;
				this.stop();
			}
		}
	}

	@Override
	void finish() {
		this.result = (this.count > 0) ? Math.exp(this.result / this.count) : Double.NaN;
	}

}

/*
 * Aggregation state that looks for the records whose keys bracket a target: the lower expression
 * gives the target, the upper expression is evaluated at each step as the key of ctx.current, and
 * finish passes the nearest key at or below the target and the nearest key above it to a
 * CombineRule with a blend fraction.
 */
package app.formula;

import app.data.Record;

class FuzzyAggregator extends FuzzyState {
	Expression lower;
	Expression upper;
	CombineRule rule;
	Record lowerContext;
	Record upperContext;
	double lowerValue;
	double lowerScore;
	double upperScore;
	boolean lowerTied;
	boolean upperTied;
	FuzzyAggregator(EvalContext ctx, Expression lower, Expression upper, CombineRule rule) {
		super(ctx);
		this.lower = lower;
		this.upper = upper;
		this.rule = rule;
	}

	@Override
	boolean shouldContinue() {
		// Clears both picks and tie flags so nothing from an earlier pass carries over; the return
		// value reports whether the target is finite.
		upperContext = null;
		lowerContext = null;
		upperTied = false;
		lowerTied = false;
		lowerValue = lower.evaluate(ctx);
		return Double.isFinite(lowerValue);
	}


	@Override
	void step() {
		// Keys that are NaN or infinite are skipped entirely.
		double upperValue = upper.evaluate(ctx);

		if (Double.isFinite(upperValue)) {
			if (upperValue <= lowerValue) {
				// The lower side keeps the largest key not above the target; meeting that same key
				// again marks a tie, and a strictly larger key replaces it and clears the tie.
				if ((lowerContext != null) && (lowerScore == upperValue)) {
					lowerTied = true;
				} else if (lowerContext == null || lowerScore < upperValue) {
					lowerTied = false;
					lowerContext = ctx.current;
					lowerScore = upperValue;
				}
			}
			if (upperValue > lowerValue) {
				// The upper side mirrors this, keeping the smallest key strictly above the target.
				if (upperContext != null && upperScore == upperValue) {
					upperTied = true;
				} else if (upperContext == null || upperScore > upperValue) {
					upperTied = false;
					upperContext = ctx.current;
					upperScore = upperValue;
				}
			}
		}
	}
	
	@Override
	void finish() {
		// With no record on either side, the rule is not called and the state keeps its prior
		// result.
		if (lowerContext != null || upperContext != null) {
			double blend;
			if (lowerContext == null || upperContext == null) {
				// With only one side found, the fraction is 0 when only the lower record exists
				// and 1 when only the upper one does.
				blend = (lowerContext == null) ? 1d : 0d;
			} else {
				double gap = (upperScore - lowerScore);
				// The fraction is the target's position between the two keys: keys 10 and 20 with
				// target 15 give (15 - 10) / 10 = 0.5; a gap within 1e-40 of zero gives 0.
				blend = (gap < -1e-40 || 1e-40 < gap) ? (lowerValue - lowerScore) / gap : 0d;
			}
			rule.combine(this, ctx,
				lowerTied, lowerContext,
				upperTied, upperContext, blend);
		}
	}
}

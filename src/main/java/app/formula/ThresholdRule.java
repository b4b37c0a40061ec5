/*
 * Nearest-side rule: a pct of at most 0.5 returns the lower value, anything above returns the
 * upper value, and a tied or missing chosen side gives NaN.
 */
package app.formula;

import app.data.Record;

class ThresholdRule extends BlendRuleBase {
	ThresholdRule(Expression inner) {
		super(inner);
	}

	@Override
	double blend(boolean lowerTied, Record lowerContext, double lowerVal, boolean upperTied, Record upperContext, double upperVal, double pct) {
		// Example: pct 0.6 with the upper side tied gives NaN without falling back to the lower
		// value.
		if (pct <= 0.5d) {
			if (!lowerTied && lowerContext != null) {
				return lowerVal;
			}
			return Double.NaN;
		}
		if (!upperTied && upperContext != null) {
			return upperVal;
		}
		return Double.NaN;
	}
}

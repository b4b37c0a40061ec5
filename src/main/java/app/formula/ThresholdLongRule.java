/*
 * Nearest-side selector: a blend of at most 0.5 picks the lower record's value, anything above
 * picks the upper one.
 */
package app.formula;

import app.data.Record;

class ThresholdLongRule extends LongSelector {
	ThresholdLongRule(Expr node) {
		super(node);
	}

	@Override
	long select(boolean lowerTied, Record lowerContext, long lowerVal, boolean upperTied, Record upperContext, long upperVal, double blend) {
		// The chosen side is not swapped: blend 0.5 with the lower side tied gives Long.MIN_VALUE
		// even when the upper side is usable.
		if (blend <= 0.5d) {
			if (!lowerTied && lowerContext != null) {
				return lowerVal;
			}
			return Long.MIN_VALUE;
		}
		if (!upperTied && upperContext != null) {
			return upperVal;
		}
		return Long.MIN_VALUE;
	}
}

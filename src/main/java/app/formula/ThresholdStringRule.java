/*
 * Nearest-side text selector: a blend of at most 0.5 returns the lower record's string, anything
 * above returns the upper one.
 */
package app.formula;

import app.data.Record;

class ThresholdStringRule extends TextSelector {
	ThresholdStringRule(StringExpr inner) {
		super(inner);
	}

	@Override
	String select(boolean lowerTied, Record lowerContext, String lowerValue,
			boolean upperTied, Record upperContext, String upperValue, double blend) {
		// A tied or missing chosen side gives an empty string; the other side is not tried.
		if (blend <= 0.5d) {
			if (!lowerTied && lowerContext != null) {
				return lowerValue;
			}
			return "";
		}
		if (!upperTied && upperContext != null) {
			return upperValue;
		}
		return "";
	}
}

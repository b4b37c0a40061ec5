/*
 * Linear blend rule that mixes the two side values by pct, or gives NaN when either side is tied.
 */
package app.formula;

import app.data.Record;

class BlendRule extends BlendRuleBase {
	BlendRule(Expression inner) {
		super(inner);
	}

	@Override
	double blend(boolean lowerTied, Record lowerContext, double lowerVal, boolean upperTied, Record upperContext, double upperVal, double pct) {
		if (lowerTied || upperTied) {
			return Double.NaN;
		}
		// Example: lowerVal 10, upperVal 20, pct 0.25 gives 7.5 + 5 = 12.5.
		return (lowerVal * (1d - pct)) + (upperVal * pct); 
	}
}

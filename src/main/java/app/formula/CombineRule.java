/*
 * Contract for turning the lower and upper records an aggregator picked, with their tie flags and
 * a blend fraction, into a result on the state.
 */
package app.formula;

import app.data.Record;

abstract class CombineRule {
	abstract void combine(FuzzyState state, EvalContext context,
			boolean lowerTied, Record lowerContext,
			boolean upperTied, Record upperContext, double blend);
}

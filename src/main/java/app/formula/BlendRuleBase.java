/*
 * Base for combine rules that evaluate one inner expression on the chosen lower and upper records
 * and pass both values to a subclass blend, whose result is stored on the state.
 */
package app.formula;

import app.data.Record;

abstract class BlendRuleBase extends CombineRule {
	Expression inner;
	BlendRuleBase(Expression inner) {
		this.inner = inner;
	}

	@Override
	void combine(FuzzyState state, EvalContext context,
			boolean lowerTied, Record lowerContext,
			boolean upperTied, Record upperContext, double blend) {
		// A side that is tied or has no record keeps the value 0 and is not evaluated.
		double lowerVal = 0d, upperVal = 0d;
		if (!lowerTied && lowerContext != null) {
			// The shared context's current record is repointed before each evaluation and is left
			// on the last record set here.
			context.current = lowerContext;
			lowerVal = inner.evaluate(context);
		}
		if (!upperTied && upperContext != null) {
			context.current = upperContext;
			upperVal = inner.evaluate(context);
		}
		state.result = blend(lowerTied, lowerContext, lowerVal, upperTied, upperContext, upperVal, blend);
	}
	abstract double blend(boolean lowerTied, Record lowerContext, double lowerVal, boolean upperTied, Record upperContext, double upperVal, double blend);
}

/*
 * Long expression that runs a FuzzyAggregator through the registry's transform, with input as
 * target and reference as per-record key, lets a ThresholdLongRule over fallback pick a side, and
 * returns longResult.
 */
package app.formula;

public class ThresholdLong extends Expr {
	FunctionRegistry membership;
	Expression input;
	Expression reference;
	Expr fallback;
	ThresholdLong(Expression input, FunctionRegistry membership, Expression reference, Expr fallback) {
		this.input = input;
		this.membership = membership;
		this.reference = reference;
		this.fallback = fallback;
	}

	@Override
	public long evaluate(EvalContext context) {
		return membership.transform(new FuzzyAggregator(context, input, reference, new ThresholdLongRule(fallback))).longResult;
	}
}

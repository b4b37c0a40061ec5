/*
 * String expression that runs a FuzzyAggregator with input as target, reference as per-record key
 * and a ThresholdStringRule over fallback, then reads the aggregator's text field.
 */
package app.formula;

public class ThresholdString extends StringExpr {
	FunctionRegistry membership;
	Expression input;
	Expression reference;
	StringExpr fallback;
	ThresholdString(Expression input, FunctionRegistry membership, Expression reference, StringExpr fallback) {
		this.input = input;
		this.membership = membership;
		this.reference = reference;
		this.fallback = fallback;
	}

	@Override
	public String evaluateString(EvalContext context) {
		FuzzyAggregator aggregator = new FuzzyAggregator(context, input, reference, new ThresholdStringRule(fallback));
		// The value transform returns is not used; the answer is read from the aggregator's own
		// text field afterwards, so this call must come first.
		membership.transform(aggregator);
		return aggregator.text;
	}
}

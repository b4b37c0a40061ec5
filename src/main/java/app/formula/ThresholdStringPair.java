/*
 * String expression that runs a RangeScan with long input as target, long reference as key and a
 * ThresholdStringRule over fallback, then reads the aggregator's text field.
 */
package app.formula;

public class ThresholdStringPair extends StringExpr {
	FunctionRegistry membership;
	Expr input;
	Expr reference;
	StringExpr fallback;
	ThresholdStringPair(Expr input, FunctionRegistry membership, Expr reference, StringExpr fallback) {
		this.input = input;
		this.membership = membership;
		this.reference = reference;
		this.fallback = fallback;
	}

	@Override
	public String evaluateString(EvalContext context) {
		RangeScan aggregator = new RangeScan(context, input, reference, new ThresholdStringRule(fallback));
		// The value transform returns is not used; the text is read from the aggregator itself, so
		// this call must come first.
		membership.transform(aggregator);
		return aggregator.text;
	}
}

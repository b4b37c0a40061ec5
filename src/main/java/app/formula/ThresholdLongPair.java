/*
 * Long expression that runs a RangeScan through the registry's transform, with long input as
 * target and long reference as key, lets a ThresholdLongRule over fallback pick a side, and
 * returns longResult.
 */
package app.formula;

public class ThresholdLongPair extends Expr {
	FunctionRegistry membership;
	Expr input;
	Expr reference;
	Expr fallback;
	ThresholdLongPair(Expr input, FunctionRegistry membership, Expr reference, Expr fallback) {
		this.input = input;
		this.membership = membership;
		this.reference = reference;
		this.fallback = fallback;
	}

	@Override
	public long evaluate(EvalContext context) {
		return membership.transform(new RangeScan(context, input, reference, new ThresholdLongRule(fallback))).longResult;
	}
}

/*
 * Double expression that runs a FuzzyAggregator through the registry's transform, with input as
 * target and low as per-record key, lets a ThresholdRule over high pick a side, and returns
 * result.
 */
package app.formula;

public class ThresholdNumber extends Expression {
	FunctionRegistry membership;
	Expression input;
	Expression low;
	Expression high;
	ThresholdNumber(Expression input, FunctionRegistry membership, Expression low, Expression high) {
		this.input = input;
		this.membership = membership;
		this.low = low;
		this.high = high;
	}

	@Override
	public double evaluate(EvalContext context) {
		return membership.transform(new FuzzyAggregator(context, input, low, new ThresholdRule(high))).result;
	}
}

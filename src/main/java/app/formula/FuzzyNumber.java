/*
 * Double expression that runs a FuzzyAggregator through the registry's transform, with input as
 * target, low as per-record key and a BlendRule over high, and returns its result.
 */
package app.formula;

public class FuzzyNumber extends Expression {
	FunctionRegistry membership;
	Expression input;
	Expression low;
	Expression high;
	FuzzyNumber(Expression input, FunctionRegistry membership, Expression low, Expression high) {
		this.input = input;
		this.membership = membership;
		this.low = low;
		this.high = high;
	}

	@Override
	public double evaluate(EvalContext context) {
		return membership.transform(new FuzzyAggregator(context, input, low, new BlendRule(high))).result;
	}
}

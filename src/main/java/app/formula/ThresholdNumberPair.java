/*
 * Double expression that runs a RangeScan through the registry's transform, with long input as
 * target and long low as key, lets a ThresholdRule over high pick a side, and returns result.
 */
package app.formula;

public class ThresholdNumberPair extends Expression {
	FunctionRegistry membership;
	Expr input;
	Expr low;
	Expression high;
	ThresholdNumberPair(Expr input, FunctionRegistry membership, Expr low, Expression high) {
		this.input = input;
		this.membership = membership;
		this.low = low;
		this.high = high;
	}

	@Override
	public double evaluate(EvalContext context) {
		return membership.transform(new RangeScan(context, input, low, new ThresholdRule(high))).result;
	}
}

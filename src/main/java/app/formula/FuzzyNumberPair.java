/*
 * Double expression that runs a RangeScan through the registry's transform, with long input as
 * target, long low as key and a BlendRule over high, returning its result.
 */
package app.formula;

public class FuzzyNumberPair extends Expression {
	FunctionRegistry membership;
	Expr input;
	Expr low;
	Expression high;
	FuzzyNumberPair(Expr input, FunctionRegistry membership, Expr low, Expression high) {
		this.input = input;
		this.membership = membership;
		this.low = low;
		this.high = high;
	}

	@Override
	public double evaluate(EvalContext context) {
		return membership.transform(new RangeScan(context, input, low, new BlendRule(high))).result;
	}
}

/*
 * Always evaluates to NaN, ignoring the context.
 */
package app.formula;

class NaNNode extends Expression {

	@Override
	public double evaluate(EvalContext context) {
		return Double.NaN;
	}

}

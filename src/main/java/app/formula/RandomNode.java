/*
 * Returns a fresh uniform value in [0, 1) on every evaluation, independent of the record.
 */
package app.formula;

class RandomNode extends Expression {

	@Override
	public double evaluate(EvalContext context) {
		return Math.random();
	}

}

/*
 * Largest finite operand, skipping NaN and infinite ones, or NaN when none is finite; NaN, 3, 7
 * give 7.
 */
package app.formula;

class MaxNode extends Expression {
	
	Expression[] operands;
	
	MaxNode(Expression[] operands){
		this.operands = operands;
	}

	@Override
	public double evaluate(EvalContext context) {
		double result = Double.NaN;
		for (int i = 0; i < this.operands.length; i++) {
			double n = this.operands[i].evaluate(context);
			if (Double.isFinite(n) && (!Double.isFinite(result) || result < n)) {
				result = n;
			}
		}
		return result;
	}

}

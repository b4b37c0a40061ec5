/*
 * Base-10 logarithm of the operand: 1000 gives 3, zero negative infinity, negatives NaN.
 */
package app.formula;

class Log10Node extends Expression {
	
	Expression operand;
	
	Log10Node(Expression operand){
		this.operand = operand;
	}

	@Override
	public double evaluate(EvalContext context) {
		return Math.log10(operand.evaluate(context));
	}

}

/*
 * Sign of the operand as -1.0, 0.0 or 1.0, with NaN and signed zeros returned as they are.
 */
package app.formula;

class SignumNode extends Expression {
	
	Expression operand;
	
	SignumNode(Expression operand){
		this.operand = operand;
	}

	@Override
	public double evaluate(EvalContext context) {
		return Math.signum(operand.evaluate(context));
	}

}

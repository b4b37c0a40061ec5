/*
 * Sine of the operand in radians; infinite or NaN input gives NaN.
 */
package app.formula;

class SinNode extends Expression {
	
	Expression operand;
	
	SinNode(Expression operand){
		this.operand = operand;
	}

	@Override
	public double evaluate(EvalContext context) {
		return Math.sin(operand.evaluate(context));
	}

}

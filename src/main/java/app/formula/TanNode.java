/*
 * Tangent of the operand in radians; infinite or NaN input gives NaN.
 */
package app.formula;

class TanNode extends Expression {
	
	Expression operand;
	
	TanNode(Expression operand){
		this.operand = operand;
	}

	@Override
	public double evaluate(EvalContext context) {
		return Math.tan(operand.evaluate(context));
	}

}

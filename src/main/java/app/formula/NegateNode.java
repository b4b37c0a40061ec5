/*
 * Negates the operand; NaN stays NaN and 0 becomes -0.0.
 */
package app.formula;

class NegateNode extends Expression {
	
	Expression operand;
	
	NegateNode(Expression operand){
		this.operand = operand;
	}

	@Override
	public double evaluate(EvalContext context) {
		return -(operand.evaluate(context));
	}

}

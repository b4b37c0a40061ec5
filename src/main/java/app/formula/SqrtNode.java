/*
 * Square root of the operand; negatives give NaN, and adding 0.0 turns -0.0 into 0.0.
 */
package app.formula;

class SqrtNode extends Expression {
	
	Expression operand;
	
	SqrtNode(Expression operand){
		this.operand = operand;
	}

	@Override
	public double evaluate(EvalContext context) {
		return Math.sqrt(operand.evaluate(context) + 0.0);
	}

}

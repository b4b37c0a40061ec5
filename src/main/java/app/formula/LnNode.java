/*
 * Natural logarithm of the operand; zero gives negative infinity and negatives give NaN.
 */
package app.formula;

class LnNode extends Expression {
	
	Expression operand;
	
	LnNode(Expression operand){
		this.operand = operand;
	}

	@Override
	public double evaluate(EvalContext context) {
		return Math.log(operand.evaluate(context));
	}

}

/*
 * Adds a fixed constant to the operand's value; NaN or infinite operands stay non-finite.
 */
package app.formula;

class AddConstantNode extends Expression {
	
	Expression operand;
	double constant;
	
	AddConstantNode(Expression operand, double constant){
		this.operand = operand;
		this.constant = constant;
	}

	@Override
	public double evaluate(EvalContext context) {
		return operand.evaluate(context) + constant;
	}

}

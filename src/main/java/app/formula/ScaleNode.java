/*
 * Multiplies the operand by a fixed factor; non-finite operands propagate through the product.
 */
package app.formula;

class ScaleNode extends Expression {
	
	Expression operand;
	double factor;
	
	ScaleNode(Expression operand, double factor){
		this.operand = operand;
		this.factor = factor;
	}

	@Override
	public double evaluate(EvalContext context) {
		return operand.evaluate(context) * factor;
	}

}

/*
 * Product of two operands; a non-finite left operand gives NaN without evaluating the right one,
 * whose value is not checked.
 */
package app.formula;

class MultiplyNode extends Expression {
	
	Expression left;
	Expression right;
	
	MultiplyNode(Expression left, Expression right){
		this.left = left;
		this.right = right;
	}

	@Override
	public double evaluate(EvalContext context) {
		double n = left.evaluate(context);
		return Double.isFinite(n) ? n * right.evaluate(context) : Double.NaN;
	}

}

/*
 * Left minus right; a non-finite left operand gives NaN without evaluating the right, whose value
 * is not checked.
 */
package app.formula;

class SubtractNode extends Expression {
	
	Expression left;
	Expression right;
	
	SubtractNode(Expression left, Expression right){
		this.left = left;
		this.right = right;
	}

	@Override
	public double evaluate(EvalContext context) {
		double a = left.evaluate(context);
        return Double.isFinite(a) ? a - right.evaluate(context) : Double.NaN;
	}

}

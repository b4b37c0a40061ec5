/*
 * Returns the sample covariance of the left and right expressions over the stepped records,
 * computed by MeanDiffState.
 */
package app.formula;

class MeanDiffNode extends Expression {
	
	FunctionRegistry registry;
	Expression left;
	Expression right;
	
	MeanDiffNode(FunctionRegistry registry, Expression left, Expression right){
		this.registry = registry;
		this.left = left;
		this.right = right;
	}

	@Override
	public double evaluate(EvalContext context) {
		return registry.transform(new MeanDiffState(this, context)).result;
	}

}

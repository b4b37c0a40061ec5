/*
 * Aggregates the expression through a VarianceState; sample selects the count-minus-one branch,
 * which returns the square root of the variance.
 */
package app.formula;

class VarianceNode extends Expression {
	
	FunctionRegistry registry;
	Expression expr;
	boolean sample;
	
	VarianceNode(FunctionRegistry registry, Expression expr, boolean sample){
		this.registry = registry;
		this.expr = expr;
		this.sample = sample;
	}

	@Override
	public double evaluate(EvalContext context) {
		return registry.transform(new VarianceState(this, context)).result;
	}

}

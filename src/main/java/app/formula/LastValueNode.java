/*
 * Returns the double value of an expression at the single matching record, computed through
 * LastValueState.
 */
package app.formula;

class LastValueNode extends Expression {
	
	FunctionRegistry registry;
	Expression expr;
	
	LastValueNode(FunctionRegistry registry, Expression expr){
		this.registry = registry;
		this.expr = expr;
	}

	@Override
	public double evaluate(EvalContext context) {
		return registry.transform(new LastValueState(this, context)).result;
	}

}

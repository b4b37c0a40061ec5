/*
 * Returns, as a double, how many records the registry passes to a CountIfState step.
 */
package app.formula;

class CountIfNode extends Expression {
	
	FunctionRegistry registry;
	
	CountIfNode(FunctionRegistry registry){
		this.registry = registry;
	}

	@Override
	public double evaluate(EvalContext context) {
		return registry.transform(new CountIfState(this, context)).longResult;
	}

}

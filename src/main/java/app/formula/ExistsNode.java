/*
 * Runs an ExistsState seeded with 1 and returns its long result: 1 when no record reached a step,
 * 0 otherwise.
 */
package app.formula;

class ExistsNode  extends Expr{
	
	FunctionRegistry registry;
	
	ExistsNode(FunctionRegistry registry){
		this.registry = registry;
	}

	@Override
	public long evaluate(EvalContext context) {
		return registry.transform(new ExistsState(this, context, 1)).longResult;
	}

}

/*
 * Returns the geometric mean of the operand over the records the registry steps through, via a
 * GeoMeanState.
 */
package app.formula;

class GeoMeanNode extends Expression {
	
	FunctionRegistry registry;
	Expression operand;
	
	GeoMeanNode(FunctionRegistry registry, Expression operand){
		this.registry = registry;
		this.operand = operand;
	}

	@Override
	public double evaluate(EvalContext context) {
		return registry.transform(new GeoMeanState(this, context)).result;
	}

}

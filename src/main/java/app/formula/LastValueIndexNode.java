/*
 * Returns the long value of an expression at the single matching record, computed through
 * LastValueIndexState.
 */
package app.formula;

class LastValueIndexNode extends Expr {
	
	FunctionRegistry registry;
	Expr expr;
	
	LastValueIndexNode(FunctionRegistry registry, Expr expr){
		this.registry = registry;
		this.expr = expr;
	}

	@Override
	public long evaluate(EvalContext context) {
		return this.registry.transform(new LastValueIndexState(this, context)).longResult;
	}

}

/*
 * Returns 1 when the expression is NaN or infinite, otherwise 0.
 */
package app.formula;

class NonFiniteFlagNode extends Expr {
	
	Expression expr;
	
	NonFiniteFlagNode(Expression expr){
		this.expr = expr;
	}

	@Override
	public long evaluate(EvalContext context) {
		return Double.isFinite(expr.evaluate(context)) ? 0 : 1;
	}

}

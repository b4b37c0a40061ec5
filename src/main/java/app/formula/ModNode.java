/*
 * Floating-point remainder with the dividend's sign, so -7 mod 3 gives -1; a non-finite or
 * near-zero divisor gives NaN unevaluated.
 */
package app.formula;

class ModNode extends Expression {
	
	Expression dividend;
	Expression divisor;
	
	ModNode(Expression dividend, Expression divisor){
		this.dividend = dividend;
		this.divisor = divisor;
	}

	@Override
	public double evaluate(EvalContext context) {
		double d = divisor.evaluate(context);
		return Double.isFinite(d) && (d > 1.0e-100 || d < -1.0e-100) ? 
				dividend.evaluate(context) % d : Double.NaN;
	}

}

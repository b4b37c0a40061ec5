/*
 * Rounds to the nearest integer, or with a positive constant step to the nearest multiple; step
 * 0.25 turns 1.3 into round(5.2) * 0.25 = 1.25.
 */
package app.formula;

class RoundNode extends Expression {
	
	Expression operand;
	double inverseStep;
	double step;
	boolean integerRound;
	
	RoundNode(Expression operand, Expression modulo){
		this.operand = operand;
        this.integerRound = true;
        // a positive constant step rounds to multiples of that step
        if (modulo instanceof ConstantExpression) {
            // The constant is read with a null context; a step of zero or less, or a non-constant
            // modulo, keeps integer rounding.
            this.step = modulo.evaluate(null);
            if (this.step > 0.0) {
                // Steps below 1e-8 are raised to 1e-8 before the inverse is taken.
                if (this.step < 1.0E-8) {
                    this.step = 1.0E-8;
                }
                this.inverseStep = 1.0 / this.step;
                this.integerRound = false;
            }
        }
	}

	@Override
	public double evaluate(EvalContext context) {
		double n = operand.evaluate(context);
        if (Double.isFinite(n)) {
            return this.integerRound ? Math.round(n) : Math.round(this.inverseStep * n) * this.step;
        }
        return Double.NaN;
	}

}

/*
 * Evaluates initial plus and minus its terms in order; initial 10 with terms 4, 3, 2 and
 * positiveCount 2 gives 15.
 */
package app.formula;

class SumNode extends Expression {
	
	double initial;
	Expression[] terms;
	int positiveCount;
	
	SumNode(double initial, Expression[] terms, int positiveCount){
		this.initial = initial;
		this.terms = terms;
		this.positiveCount = positiveCount;
	}

	@Override
	public double evaluate(EvalContext context) {
		double result = initial;
        int i = 0;
        // the first positiveCount terms are added, the rest subtracted
        while (i < positiveCount) {
            double t = terms[i++].evaluate(context);
            // Any non-finite term returns NaN at once, leaving later terms unevaluated.
            if (Double.isFinite(t)) {
                result += t;
            }
            else {
                return Double.NaN;
            }
        }
        while (i < terms.length) {
            double t = terms[i++].evaluate(context);
            if (Double.isFinite(t)) {
                result -= t;
            }
            else {
                return Double.NaN;
            }
        }
        return result;
	}

}

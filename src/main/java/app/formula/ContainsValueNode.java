/*
 * Returns 1 when the first value is finite and matches any later finite value under the context
 * source's precision mode, otherwise 0; values 5, NaN, 5 give 1.
 */
package app.formula;

class ContainsValueNode extends Expr {
	
	Expression[] values;
	
	ContainsValueNode(Expression[] values){
		this.values = values;
	}

	@Override
	public long evaluate(EvalContext context) {
		// With fewer than two values there is nothing to compare against.
		if (values.length < 2) {
            return 0;
        }
        double value = values[0].evaluate(context);
        if (!Double.isFinite(value)) {
            return 0;
        }
        for (int i = 1; i < values.length; i++) {
            double x = values[i].evaluate(context);
            if (Double.isFinite(x) && NumberUtil.compareWithPrecision(value, x, context.source.getMode()) == 0) {
                return 1;
            }
        }
        return 0;
	}

}

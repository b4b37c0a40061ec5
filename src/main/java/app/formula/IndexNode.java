/*
 * Picks one choice expression by a rounded index plus an offset and evaluates only that one; index
 * 2.4 with offset -1 selects choices[1].
 */
package app.formula;

class IndexNode extends Expression {
	
	Expression indexExpr;
	int offset;
	Expression[] choices;
	
	IndexNode(Expression indexExpr, int offset, Expression[] choices){
		this.indexExpr = indexExpr;
		this.offset = offset;
		this.choices = choices;
	}

	@Override
	public double evaluate(EvalContext context) {
		double idx = indexExpr.evaluate(context);
        if (Double.isFinite(idx)) {
            int i = ((int) Math.round(idx)) + offset;
            if (i >= 0 && i < choices.length) {
                return choices[i].evaluate(context);
            }
        }
        // A non-finite or out-of-range index gives NaN.
        return Double.NaN;
	}

}

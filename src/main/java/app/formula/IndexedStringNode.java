/*
 * Picks one of several string options by a rounded numeric index plus an offset, and returns empty
 * for a non-finite or out-of-range position.
 */
package app.formula;

class IndexedStringNode extends StringExpr {

	int offset;
	Expression index;
	StringExpr[] options;

	IndexedStringNode(Expression index, int offset, StringExpr[] options) {
		this.index = index;
		this.offset = offset;
		this.options = options;
	}
	
	@Override
	public String evaluateString(EvalContext c) {
		double r = index.evaluate(c);
		if (Double.isFinite(r)) {
			// For example, index 1.6 with offset -1 rounds to 2, gives 1, and selects options[1];
			// -0.4 with offset 0 rounds to 0.
			int m = (int) Math.round(r) + offset;
			if (m >= 0 && m < options.length) {
				return options[m].evaluateString(c);
			}
		}
		return "";
	}
}

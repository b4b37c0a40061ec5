/*
 * Double node giving the character count of the evaluated string, so an empty string gives 0.
 */
package app.formula;

class LengthNode2 extends Expression {
	
	StringExpr accessor;
	
	LengthNode2(StringExpr accessor) {
		this.accessor = accessor;
	}
	
	@Override
	public double evaluate(EvalContext c) {
		return accessor.evaluateString(c).length();
	}
	
}

/*
 * Yields the context's row limit, which is the tracker's currentRounded value.
 */
package app.formula;

class RowCountExpr extends Expr {
	
	public long evaluate( EvalContext c ) {

		return c.getRowLimit();
		
	}
	
}

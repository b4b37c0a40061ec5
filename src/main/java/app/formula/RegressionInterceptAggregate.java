/*
 * Turns the parsed arguments into an intercept-returning RegressionExpr: argument 0 becomes the
 * solver, and arguments 1 and 2 become the x and y expressions.
 */
package app.formula;

class RegressionInterceptAggregate extends Aggregate {

	final RegressionInterceptFunction owner;
	
	RegressionInterceptAggregate( RegressionInterceptFunction owner, int maxArgs, Node[] args ) {
		super( maxArgs, args );
		this.owner = owner;
	}
	
	public Expression toDoubleExpr() {
		return new RegressionExpr(
						arguments[0].toSolver(),
						arguments[1].toDoubleExpr(),
						arguments[2].toDoubleExpr(),
						false
				);
	}
	
}

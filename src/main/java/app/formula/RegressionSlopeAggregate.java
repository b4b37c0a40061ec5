/*
 * Mirrors the intercept aggregate but sets returnSlope: argument 0 becomes the solver, and
 * arguments 1 and 2 supply x and y.
 */
package app.formula;

class RegressionSlopeAggregate extends Aggregate {

	final RegressionSlopeFunction owner;
	
	RegressionSlopeAggregate( RegressionSlopeFunction owner, int maxArgs, Node[] args ) {
		super( maxArgs, args );
		this.owner = owner;
	}
	
	public Expression toDoubleExpr() {
		return new RegressionExpr(
				arguments[0].toSolver(),
				arguments[1].toDoubleExpr(),
				arguments[2].toDoubleExpr(),
				true
		);
	}
	
}

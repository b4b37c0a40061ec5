/*
 * Passes a fresh RegressionAccumulator to regressor.transform, then returns the accumulator's
 * slope or its intercept, as returnSlope selects.
 */
package app.formula;

public class RegressionExpr extends Expression {

	FunctionRegistry regressor;
	Expression xExpr, yExpr;
	boolean returnSlope;
	
	RegressionExpr( FunctionRegistry regressor, Expression xExpr, Expression yExpr, boolean returnSlope ) {
		this.regressor = regressor;
		this.xExpr = xExpr;
		this.yExpr = yExpr;
		this.returnSlope = returnSlope;
	}
	
	public double evaluate( EvalContext c ) {
		
		RegressionAccumulator a = new RegressionAccumulator( c, xExpr, yExpr );
		
		regressor.transform(a);

		return returnSlope ? a.slope : a.intercept;
	}

}

/*
 * Registers the slope and intercept regression functions and holds the tolerance that treats a
 * near-zero determinant as zero.
 */
package app.formula;

public class RegressionFunctions {
	
	static final double EPSILON = 1e-40, NEG_EPSILON = -1e-40;
	
	static void register( FormulaLibrary register ) {
		
		register.addFunction( new RegressionSlopeFunction( 8, "RegressionSlope", 64, 2, 2 ) );
		register.addFunction( new RegressionInterceptFunction( 8, "RegressionIntercept", 64, 2, 2 ) );
		
	}
}

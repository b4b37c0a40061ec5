/*
 * Accumulates sums for a least-squares line. step adds one row's x and y only when both are
 * finite. finish solves for slope and intercept, which stay NaN otherwise.
 */
package app.formula;

class RegressionAccumulator extends AggregateState {
	
	double sumX, sumXX, sumXY, sumY, slope, intercept;
	int count;
	
	Expression xExpr, yExpr;
	
	RegressionAccumulator( EvalContext c, Expression xExpr, Expression yExpr ) {
		super( c, Double.NaN, Long.MIN_VALUE );
		this.xExpr = xExpr;
		this.yExpr = yExpr;
		sumY = sumXY = sumXX = sumX = 0;
		intercept = slope = Double.NaN;		
		count = 0;
	}
	
	void step() {
		
		double v1 = xExpr.evaluate( ctx );
		double v2 = yExpr.evaluate( ctx );
		
		if( Double.isFinite( v1 ) && Double.isFinite( v2 ) ) {
			count++;
			sumX += v1;
			sumXX += v1 * v1;
			sumXY += v1 * v2;
			sumY += v2;
		}
		
	}
	
	void finish() {
		
		if( count > 1 ) {
			
			// least squares via Cramer's rule on the normal equations
			double a = sumXX, b = sumX, c = sumXY, d = sumX, n = count, e = sumY;
			// For example, the points (1,2) and (2,4) give delta 2·5−9=1, slope (10·2−3·6)/1=2 and
			// intercept (5·6−3·10)/1=0.
			double delta = a * n - b * d;
			
			// When delta is within ±EPSILON, as when all x values are equal, slope and intercept
			// stay NaN.
			if( delta < RegressionFunctions.NEG_EPSILON || RegressionFunctions.EPSILON < delta ) {
				slope = ( c * n - b * e ) / delta;
				intercept = ( a * e - d * c ) / delta;
			}
			
		}
		
	}

}

/*
 * Function definition whose create builds a RegressionInterceptAggregate with maxArgs 2, so
 * parsing it yields the intercept computation.
 */
package app.formula;

import app.data.Sheet;

class RegressionInterceptFunction extends FunctionDef {

	RegressionInterceptFunction( int opcode, String name, int... flags ) {
		super( opcode, name, flags );
	}

	Aggregate newAggregate( Sheet sheet, Node[] args ) {
		return new RegressionInterceptAggregate( this, 2, args );
	}
	
	Node create( Sheet sheet, Node[] children ) {
		return newAggregate(sheet, children);
	}

}

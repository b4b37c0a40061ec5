/*
 * Function definition whose create builds a RegressionSlopeAggregate with maxArgs 2 for the slope
 * computation.
 */
package app.formula;

import app.data.Sheet;

class RegressionSlopeFunction extends FunctionDef {

	RegressionSlopeFunction( int opcode, String name, int... flags ) {
		super( opcode, name, flags );
	}
	
	Aggregate newAggregate(Sheet sheet, Node[] args) {
		return new RegressionSlopeAggregate( this, 2, args );
	}
	
	Node create( Sheet sheet, Node[] children ) {
		return newAggregate(sheet, children);
	}

}

/*
 * Two-argument aggregate whose double form is a GeoMeanNode: the geometric mean of the second
 * argument over the first argument's solver.
 */
package app.formula;

class AggregateValueNode extends Aggregate{
	
	final AggregateFactory factory;
	
	AggregateValueNode(AggregateFactory factory, int size, Node[] args){
		super(size, args);
		this.factory = factory;
	}

	@Override
	public Expression toDoubleExpr() {
		return new GeoMeanNode(arguments[0].toSolver(), arguments[1].toDoubleExpr());
	}

}

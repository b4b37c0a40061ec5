/*
 * Two-argument aggregate whose double form is a PercentScale over the first argument's solver and
 * the second argument's double expression.
 */
package app.formula;

class AggregateFirstNode extends Aggregate{
	
	final InterestFunction function;
	
	AggregateFirstNode(InterestFunction function, int size, Node[] args){
		super(size, args);
		this.function = function;
	}

	@Override
	public Expression toDoubleExpr() {
		return new PercentScale(arguments[0].toSolver(), arguments[1].toDoubleExpr(), true);
	}

}

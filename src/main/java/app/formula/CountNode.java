/*
 * One-argument aggregate whose long form is an ExistsNode over the argument's solver.
 */
package app.formula;

class CountNode extends Aggregate{
	
	final CountFactory factory;
	
	CountNode(CountFactory factory, int size, Node[] args){
		super(size,args);
		this.factory = factory;
	}

	@Override
	public Expr toLongExpr() {
		return new ExistsNode(arguments[0].toSolver());
	}

}

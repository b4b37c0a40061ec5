/*
 * Node whose long form is a new LeafCheckNode, with no use of its arguments.
 */
package app.formula;

class MarkedStep extends Aggregate
{
	final MarkedFunction owner;

	MarkedStep(MarkedFunction owner, int flags, Node[] arguments)
	{
		this.owner = owner;

		super(flags, arguments);
	}

	@Override
	public Expr toLongExpr()
	{
		return new LeafCheckNode();
	}
}

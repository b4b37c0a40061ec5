/*
 * Node for the default overload that wraps its first two arguments, in that order, in a
 * CoalesceStringNode or a CoalesceExpr, depending on which form is requested.
 */
package app.formula;

class DefaultStep extends Aggregate
{
	final DefaultFunction owner;

	DefaultStep(DefaultFunction owner, int flags, Node[] arguments)
	{
		this.owner = owner;

		super(flags, arguments);
	}

	@Override
	public StringExpr toStringExpr()
	{
		return new CoalesceStringNode(arguments[0].toStringExpr(), arguments[1].toStringExpr());
	}

	@Override
	public Expr toLongExpr()
	{
		return new CoalesceExpr(arguments[0].toLongExpr(), arguments[1].toLongExpr());
	}
}

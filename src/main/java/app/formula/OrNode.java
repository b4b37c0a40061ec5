/*
 * OR node that compiles its operands into an AnyOfNode.
 */
package app.formula;

class OrNode extends LogicalNode
{
	OrNode(Node ... operands)
	{
		super(false, operands);
	}

	@Override
	public Expr toLongExpr()
	{
		return new AnyOfNode(this.toCompiledLongs());
	}

}

/*
 * Compiles its inner node to a long wrapped in SignExpr. Simplifying folds a literal into a
 * constant and collapses a directly nested wrap. The static flags field records which branches
 * have run.
 */
package app.formula;

/*
 * Wraps a node so that it is compiled to a long valued expression.
 */

class WrapNode extends Node
{
	static int flags;
	Node inner;
	
	WrapNode(Node inner)
	{
		this.inner = inner;
	}
	
	@Override
	public int flags()
	{
		return 1;
	}

	@Override
	public Node unwrap()
	{
		flags |= 0x10;
		inner = inner.unwrap();
		
		if ( inner instanceof LiteralTerm )
		{
			flags |= 0x1;
			// The literal is compiled through SignExpr and evaluated once with a null context.
			long x = toLongExpr().evaluate(null); 
			return new LiteralTerm(1,x);
		}
		else if ( inner instanceof WrapNode )
		{
			flags |= 0x2;
			
			return ((WrapNode)inner).inner.unwrap();
		}
		else
		{
			flags |= 0x4; 
			return this;
		}
	}

	@Override
	void evaluateInto(DependencyTracker dc, long base)
	{
		inner.evaluateInto(dc, base);
	}
	
	@Override
	public Expr toLongExpr()
	{
		return new SignExpr(inner.toLongExpr());
	}	
}

/*
 * A two-way choice whose condition is compiled as a long, with both branches compiled in the
 * requested type. A constant condition is resolved during simplification to the branch it selects.
 */
package app.formula;

class ConditionalNode2 extends Node
{
	Node cond;
	Node ifTrue, ifFalse;
	int flags;
	
	/**
	 * True when the combined flags of the two branches contain any of the five low bits.
	 */
	static boolean hasFlagBits(Node a, Node b)
	{
		return ( combineFlags(new Node[]{a, b}) & 0x1f ) != 0;
	}

	ConditionalNode2(Node cond, Node ifTrue, Node ifFalse)
	{
		this.cond = cond;
		this.ifTrue = ifTrue;
		this.ifFalse = ifFalse;
		// The condition is left out, so the flags describe only the values the branches produce.
		flags = combineFlags(new Node[]{ifTrue, ifFalse});
	}

	@Override
	public int flags()
	{
		return flags;
	}

	@Override
	public Node unwrap()
	{
		cond = cond.unwrap();
		ifTrue = ifTrue.unwrap();
		ifFalse = ifFalse.unwrap();
		
		if ( cond instanceof LiteralTerm )
			return ((LiteralTerm)cond).integer == 1 ? ifTrue : ifFalse;
		else
			return this;
	}

	@Override
	void evaluateInto(DependencyTracker dc, long base)
	{
		// record which branch a constant condition selects
		if ( cond instanceof LiteralTerm )
			dc.depth |= ((LiteralTerm)cond).integer == 1 ? 1 : 2;
		// All three parts are still visited, including the branch a constant condition does not
		// select.
		cond.evaluateInto(dc, base);
		ifTrue.evaluateInto(dc, base);
		ifFalse.evaluateInto(dc, base);
	}

	@Override
	public Expression toDoubleExpr()
	{
		return new ConditionalExpression(cond.toLongExpr(), ifTrue.toDoubleExpr(), ifFalse.toDoubleExpr());
	}

	@Override
	public Expr toLongExpr()
	{
		return new ConditionalExpr(cond.toLongExpr(), ifTrue.toLongExpr(), ifFalse.toLongExpr());
	}

	@Override
	public StringExpr toStringExpr()
	{
		return new ConditionalStringExpr(cond.toLongExpr(), ifTrue.toStringExpr(), ifFalse.toStringExpr());
	}


}

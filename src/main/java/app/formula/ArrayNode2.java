/*
 * Holds child nodes and an integer order list. It simplifies and visits the children in place. It
 * compiles them all into one typed array whose element kind is chosen by the flags passed in, and
 * that array goes to a comparison expression together with the order list.
 */
package app.formula;

import java.util.ArrayList;

class ArrayNode2 extends Node
{
	int flags;
	ArrayList children;
	int[] orderSpec;
	
	ArrayNode2(int flags, ArrayList children, ArrayList listSpec)
	{
		this.flags = flags;
		this.children = children;
		
		// Unboxes the Integer list into a primitive array, so a null element throws here.
		orderSpec = new int[listSpec.size()];
		for ( int i = 0; i < listSpec.size(); i++ )
			orderSpec[i] = (Integer)listSpec.get(i); 
	}

	@Override
	public int flags()
	{
		// Always reports 1, whatever the stored flags field holds.
		return 1;
	}

	@Override
	public Node unwrap()
	{
		// Replaces each child with its simplified form in place and keeps this node.
		for ( int i = 0; i < children.size(); i++ )
			children.set(i, ((Node)children.get(i)).unwrap());
		
		return this;
	}

	@Override
	void evaluateInto(DependencyTracker dc, long base)
	{
		for ( int i = 0; i < children.size(); i++ )
			((Node)children.get(i)).evaluateInto(dc, base);
	}
	
	Expression[] toCompiledDoubles()
	{
		Expression[] children = new Expression[this.children.size()];
		for ( int i = 0; i < children.length; i++ )
			children[i] = ((Node)this.children.get(i)).toDoubleExpr();
		return children;
	}
	
	Expr[] toCompiledLongs()
	{
		Expr[] children = new Expr[this.children.size()];
		for ( int i = 0; i < children.length; i++ )
			children[i] = ((Node)this.children.get(i)).toLongExpr();
		return children;
	}
	
	StringExpr[] toCompiledStrings()
	{
		StringExpr[] children = new StringExpr[this.children.size()];
		for ( int i = 0; i < children.length; i++ )
			children[i] = ((Node)this.children.get(i)).toStringExpr();
		return children;
	}

	Accessor[] toCompiledAggregates()
	{
		Accessor[] children = new Accessor[this.children.size()];
		for ( int i = 0; i < children.length; i++ )
			children[i] = ((Node)this.children.get(i)).toAggregateExpr();
		return children;
	}
	
	@Override
	public Expr toLongExpr()
	{
		// Bits are tested in order 0x2, 0x8, 0x15 (which covers 0x1, 0x4 and 0x10), then 0x20, and
		// the first match wins. For example, flags 0x0A picks the double comparison because 0x2 is
		// tested first. With no matching bit the result is NullExpr.
		if ( ( flags & 0x2 ) != 0 )
			return new CompareAllCondition(orderSpec, toCompiledDoubles());
		else if ( ( flags & 0x8 ) != 0 )
			return new CollateCompareExpr(orderSpec, toCompiledStrings());
		else if ( ( flags & 0x15 ) != 0 )
			return new ChainCompareExpr(orderSpec, toCompiledLongs());
		else if ( ( flags & 0x20 ) != 0 )
			return new SameObjectChain(orderSpec, toCompiledAggregates());
		else
			return new NullExpr();
	}
}

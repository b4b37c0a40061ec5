/*
 * Base for AND and OR nodes. Simplifying flattens nested nodes of the same kind, drops constants
 * that cannot change the result, and returns a constant when one decides it. Subclasses compile
 * the remaining operands through toCompiledLongs. The static flags field is shared by every
 * instance and records which branches have run.
 */
package app.formula;

import java.util.ArrayList;

abstract class LogicalNode extends Node
{
	
	static int flags;
	
	Node[] operands;
	boolean isAnd;

	LogicalNode(boolean isAnd, Node[] operands)
	{
		this.isAnd = isAnd;
		this.operands = operands;
	}
	
	@Override
	public int flags()
	{
		return 1;
	}
	
	@Override
	public Node unwrap()
	{
		flags |= 0x4010;
		ArrayList flat = new ArrayList();
		
		int evalArgs = collectOperands(flat);
		// A deciding constant, 0 for AND or 1 for OR, becomes the whole result.
		if ( evalArgs >= 0 )
		{
			flags |= 0x80;
			return new LiteralTerm(1,evalArgs);
		}
		
		flags |= 0x100;
		if ( flat.size() == 0 )
		{
			// When every operand was dropped as a neutral constant, AND yields 1 and OR yields 0.
			if ( isAnd )
			{
				flags |= 0x200;
				return new LiteralTerm(1, 1L);
			}
			flags |= 0x400;
			return new LiteralTerm(1, 0L);
		}
		else if ( flat.size() == 1 )
		{
			flags |= 0x800;
			return (Node)flat.get(0);
		}
		else
		{
			flags |= 0x1000;
			operands = (Node[])flat.toArray(new Node[flat.size()]);
			return this;
		}
	}
	
	/** Collect the unwrapped operands of this into the given list while
	 * dropping constant operands and flattening nested nodes of the same kind.
	 * Returns 0 or 1 when a constant operand decides the result, else -1.
	 */
	int collectOperands(ArrayList flat)
	{
		for ( Node op : operands )
		{
			op = op.unwrap();
			if ( op instanceof LiteralTerm )
			{
				long x = ((LiteralTerm)op).integer;
				if ( isAnd && x == 0 )
				{
					flags |= 0x1;
					return 0;
				}
				else if ( ! isAnd && x == 1 )
				{
					flags |= 0x2;	
					return 1;
				}
				else
				{
					flags |= 0x4;
					// Any other constant is neutral and dropped; for example, in AND both 1 and 2
					// are skipped.
					continue;
				}
			}
			else if (  op instanceof LogicalNode )
			{
				LogicalNode other = (LogicalNode)op;
				if ( isAnd == other.isAnd )
				{
					// The child was already simplified, so its operands are taken as they are, one
					// level deep.
					for ( Node nop : other.operands )
						flat.add(nop);
					flags |= 0x8;
				}
				else
				{
					flags |= 0x20;
					flat.add(op);
				}
			}
			else
			{
				flat.add(op);
				flags |= 0x40;
			}
		}

		return -1;
	}
	
	@Override
	void evaluateInto(DependencyTracker dc, long base)
	{
		for ( Node op : operands )
			op.evaluateInto(dc, base);
	}
	
	Expr[] toCompiledLongs()
	{
		Expr[] children = new Expr[operands.length];
		for ( int i = 0; i < children.length; i++ )
			children[i] = operands[i].toLongExpr();
		return children;
	}

}

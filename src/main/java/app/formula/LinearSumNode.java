package app.formula;

import java.util.ArrayList;

/**
 * Flattened sum and difference of terms plus a constant part.
 */

class LinearSumNode extends Node
{
	/**
	 * A constant within this distance of zero counts as zero when choosing the rebuilt shape.
	 */
	static final double epsilon = 1e-40;
	static final double negativeEpsilon = -epsilon;

	static int flags = 0;

	// the non constant terms with their signs (+1 or -1); positive terms
	// come first after construction
	ArrayList terms = new ArrayList();
	ArrayList signs = new ArrayList();
	double constant = 0;
	
	int positiveCount;
	
	LinearSumNode(Node top)
	{
		addTerm(1, top);
		ArrayList pos = new ArrayList();
		ArrayList neg = new ArrayList();
		for ( int i = 0; i < terms.size(); i++ )
			(((Integer)signs.get(i)).intValue() > 0 ? pos : neg).add(terms.get(i));
		positiveCount = pos.size();
		terms.clear();
		terms.addAll(pos);
		terms.addAll(neg);
	}
	
	@Override
	public int flags()
	{
		return 2;
	}

	@Override
	void evaluateInto(DependencyTracker dc, long base)
	{
		for ( Node obj : (ArrayList<Node>)terms )
			obj.evaluateInto(dc, base);
	}
	
	static Node simplify(Node top)
	{
		return new LinearSumNode(top).unwrap();
	}
	
	/**
	 * Works recursively. A BinaryOp passes the same sign to both sides, a subtraction flips it for
	 * its right side, and each negation flips it first. For example, -(a - 3) adds term a with
	 * sign -1 and adds 3 to the constant.
	 */
	void addTerm(int sign, Node main)
	{
		flags |= 0x8000;
		
		// strip negations, flipping the sign
		while ( main instanceof NegateNode3 )
		{
			sign *= -1;
			main = ((NegateNode3)main).operand;
		}
		
		if ( main instanceof BinaryOp )
		{
			flags |= 0x1;
			addTerm(sign, ((BinaryOp)main).left);
			addTerm(sign, ((BinaryOp)main).right);
		}
		else if ( main instanceof SubtractNode2 )
		{
			flags |= 0x2;
			addTerm(sign, ((SubtractNode2)main).left);
			addTerm(-sign, ((SubtractNode2)main).right);
		}
		else
		{
			Node obj = main.unwrap();
			if ( obj instanceof LiteralTerm )
			{
				flags |= 0x4;
				Expression source = obj.toDoubleExpr();
				double n = source.evaluate(null);
				constant += (n * sign);
			}
			else
			{
				flags |= 0x8;
				terms.add(obj);
				signs.add(Integer.valueOf(sign));
			}
		}
	}

	@Override
	public Node unwrap()
	{
		// The shape depends on the term count and on whether the constant is near zero. With no
		// positive term, a lone term is either negated or subtracted from the constant.
		if ( terms.size() == 0 )
		{
			flags |= 0x10;
			return new LiteralTerm(constant);
		}
		else if ( terms.size() == 1 )
		{
			if ( constant > negativeEpsilon && constant < epsilon )
			{
				if ( positiveCount == 0 )
				{
					flags |= 0x20;
					return new NegateNode3((Node)terms.get(0));
				}
				else 
				{
					flags |= 0x40;
					return (Node)terms.get(0);
				}
			}
			else
			{
				LiteralTerm obj = new LiteralTerm(constant);
				if ( positiveCount == 0 )
				{
					flags |= 0x80;
					return new SubtractNode2(obj, (Node)terms.get(0));
				}
				else 
				{
					flags |= 0x100;
					return new BinaryOp(obj, (Node)terms.get(0));
				}
			}
		}
		else if ( 
			terms.size() == 2 && 
			constant > negativeEpsilon && constant < epsilon
		)
		{
			Node left = (Node)terms.get(0);
			Node right = (Node)terms.get(1);
			
			// Positive terms come first, so a positiveCount of 1 means left is positive and right
			// is negative, which gives left minus right.
			if ( positiveCount == 0 || positiveCount == 2 )
			{
				if ( positiveCount == 0 )
				{
					flags |= 0x200;
					return new NegateNode3(new BinaryOp(left, right));
				}
				else 
				{
					flags |= 0x400;
					return new BinaryOp(left, right);
				}
			}
			else
			{
				flags |= 0x800;
				return new SubtractNode2(left, right);
			}
		}
		else
		{
			// Three or more terms, or two terms with a nonzero constant, stay as this node.
			flags |= 0x1000;
			return this;
		}
	}

	@Override
	public Expression toDoubleExpr()
	{
		flags |= 0x2000;
		
		Expression[] exs = new Expression[terms.size()];
		for ( int i = 0; i < exs.length; i++ )
			exs[i] = ((Node)terms.get(i)).toDoubleExpr();
		// positiveCount tells how many leading terms are positive; all the terms after them are
		// negative.
		return new SumNode(constant, exs, positiveCount);
	}
}

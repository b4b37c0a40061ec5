/*
 * Represents string concatenation as a list of parts. Simplifying flattens nested concatenations,
 * simplifies each part and merges runs of literals into one literal. Compiling joins the parts
 * into a single string expression.
 */
package app.formula;

import java.util.ArrayList;

class ConcatNode extends Node
{
	ArrayList parts;
	
	ConcatNode(ArrayList parts)
	{
		this.parts = parts;
	}
	
	ConcatNode(Node op1, Node op2)
	{
		parts = new ArrayList();
		parts.add(op1);
		parts.add(op2);
	}

	@Override
	public int flags()
	{
		// Reports bit 8, the same bit ArrayNode2 tests to compile its children as strings.
		return 8;
	}

	@Override
	public Node unwrap()
	{
		ArrayList _parts = new ArrayList();
		ArrayList _flat = new ArrayList();
		collectParts(_flat);
		
		// merge adjacent literal parts into one
		StringBuilder sb = null;
		// Adjacent literals are evaluated with a null context and appended together. For example,
		// parts "a", "b", x, "c" become "ab", x, "c".
		for ( Node part : (ArrayList<Node>)_flat )
		{
			if ( part instanceof LiteralTerm )
			{
				if ( sb == null )
					sb = new StringBuilder();
				sb.append(part.toStringExpr().evaluateString(null));
			}
			else
			{
				// An empty merged run is dropped rather than kept as an empty literal.
				if ( sb != null && sb.length() > 0 )
					_parts.add(new LiteralTerm(sb.toString()));
				sb = null;
				_parts.add(part);
			}	
		}
		
		if ( sb != null && sb.length() > 0 )
			_parts.add(new LiteralTerm(sb.toString()));
		
		return new ConcatNode(_parts);
	}

	@Override
	void evaluateInto(DependencyTracker dc, long base)
	{
		for ( Node part : (ArrayList<Node>)parts )
			part.evaluateInto(dc, base);
	}
	
	/**
	 * Recurses depth first through nested ConcatNode parts, so the text order is kept, and adds
	 * every other part already simplified.
	 */
	void collectParts(ArrayList list)
	{
		for ( Node part : (ArrayList<Node>)parts )
		{
			if ( part instanceof ConcatNode )
				((ConcatNode)part).collectParts(list);
			else
				list.add(part.unwrap());
		}
	}

	@Override
	public StringExpr toStringExpr()
	{
		// No parts compiles to an empty string expression, and a single part compiles directly
		// without a one-element join.
		switch ( parts.size() )
		{
			case 0:
				return new EmptyStringNode();
			case 1:
				return ((Node)parts.get(0)).toStringExpr();
			default:
				StringExpr[] exprs = new StringExpr[parts.size()];
				for ( int i = 0; i < parts.size(); i++ )
					exprs[i] = ((Node)parts.get(i)).toStringExpr();
				return new JoinExpr(exprs);
		}
	}
	
	
	
}

/*
 * Compiles to a choice expression that evaluates the first operand as a number and picks one of
 * the later operands by it. An offset of -1 is passed, and IndexedChoiceNode adds it, so a value
 * of 1 selects the first choice. Each compile method builds a choice array of its own type, but
 * the index is always compiled as a double.
 */
package app.formula;

/** Selects one of the later operands by the value of the first operand. */

class ChainNode extends Node
{
	static final int indexOffset = -1;
	Node[] operands;
	int flags;
	
	ChainNode(Node[] operands)
	{
		this.operands = operands;
		
		// the first operand is the index, only the choices count
		flags = 65535;
		// The mask starts with the sixteen low bits set, so the AND keeps only the bits every
		// choice shares. With no choices all of them stay set.
		for ( int i = 1; i < operands.length; i++ )
			flags &= operands[i].flags();
	}

	@Override
	public int flags()
	{
		return flags;
	}

	@Override
	public Node unwrap()
	{
		for ( int i = 0; i < operands.length; i++ )
			operands[i] = operands[i].unwrap();
		return this;
	}

	@Override
	void evaluateInto(DependencyTracker dc, long base)
	{
		for ( int i = 0; i < operands.length; i++ )
			operands[i].evaluateInto(dc, base);
	}

	@Override
	public Expression toDoubleExpr()
	{
		Expression[] e = new Expression[operands.length-1];
		for ( int i = 1; i < operands.length; i++ )
			e[i-1] = operands[i].toDoubleExpr();
		
		return new IndexNode(operands[0].toDoubleExpr(), -1, e);
	}

	@Override
	public Expr toLongExpr()
	{
		Expr[] e = new Expr[operands.length-1];
		for ( int i = 1; i < operands.length; i++ )
			e[i-1] = operands[i].toLongExpr();
		
		return new IndexedChoiceNode(operands[0].toDoubleExpr(), -1, e);
	}

	@Override
	public StringExpr toStringExpr()
	{
		StringExpr[] e = new StringExpr[operands.length-1];
		for ( int i = 1; i < operands.length; i++ )
			e[i-1] = operands[i].toStringExpr();
		
		return new IndexedStringNode(operands[0].toDoubleExpr(), -1, e);
	}

}

/*
 * Base for single-operand nodes; it reports flag 2 and passes dependency visits to its operand.
 */
package app.formula;

abstract class UnaryBaseNode extends Node
{

	Node operand;
	

	UnaryBaseNode(Node operand)
	{
		this.operand = operand;
	}
	
	@Override
	public int flags()
	{
		return 2;
	}

	@Override
	void evaluateInto(DependencyTracker dc, long base)
	{
		operand.evaluateInto(dc, base);
	}	
}

/*
 * Dependency with flags 0, so findFunction can never place it in any argument slot, and
 * evaluateInto records nothing.
 */
package app.formula;

public class NullDependency extends Node
{
	@Override 
	public int flags()
	{
		return 0;
	}
	
	@Override 
	public Node unwrap()
	{
		return this;
	}

	@Override 
	public void evaluateInto(DependencyTracker tracker, long flags)
	{
	}
}

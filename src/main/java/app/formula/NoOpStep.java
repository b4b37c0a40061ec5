/*
 * Step that returns the state unchanged without visiting anything, and reports a null result type.
 */
package app.formula;

import app.data.Scope;

class NoOpStep extends FunctionRegistry
{
	@Override
	AggregateState transform(AggregateState state)
	{
		return state;
	}

	@Override
	Scope getResultType()
	{
		return null;
	}
}

/*
 * Asks the context's source to visit the single scope range with an AggregateRunner over the state
 * and step, and then calls runStep once.
 */
package app.formula;

import app.data.Scope;

class SingleWriteStep extends FunctionRegistry
{
	Scope range;
	Expr step;
	
	SingleWriteStep(Scope range, Expr step)
	{
		this.range = range;
		this.step  = step;
	}
	
	@Override
	AggregateState transform(AggregateState state)
	{
		AggregateRunner runner = new AggregateRunner(state, step);
		
		// The scope is visited only when isComplete reports true; runStep follows in either case.
		if (runner.isComplete())
			state.ctx.source.visitItem(range, runner);
		
		runner.runStep();
		
		return state;
	}

	@Override
	Scope getResultType()
	{
		return range;
	}
}

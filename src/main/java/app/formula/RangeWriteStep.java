/*
 * Walks range from the context's prev record in the direction set by ascending, and feeds the
 * records to an AggregateRunner over the state and step. It calls runStep once afterwards and
 * returns the same state.
 */
package app.formula;

import app.data.RecordLinkGroup;
import app.data.Scope;

class RangeWriteStep extends FunctionRegistry
{
	RecordLinkGroup range;
	boolean ascending;
	Expr step;
	
	RangeWriteStep(RecordLinkGroup range, boolean ascending, Expr step)
	{
		this.range  = range;
		this.ascending = ascending;
		this.step     = step;
	}
	
	@Override
	AggregateState transform(AggregateState state)
	{
		AggregateRunner runner = new AggregateRunner(state, step);
		
		// The traversal happens only when isComplete reports true; runStep runs in either case.
		if (runner.isComplete())
			range.traverse(state.ctx.prev, runner, ascending);
		
		runner.runStep();
		
		return state;
	}

	@Override
	Scope getResultType()
	{
		return range.getTarget();
	}
}

/*
 * Reads one record through cellRef from the state's context and hands the records linked to it in
 * range to an AggregateRunner built over the state and step. It then calls runStep once and
 * returns the same state object.
 */
package app.formula;

import app.data.Record;
import app.data.RecordLinkGroup;
import app.data.Scope;

class CellWriteStep extends FunctionRegistry
{
	Accessor cellRef;
	RecordLinkGroup range;
	Expr step;
	
	CellWriteStep(Accessor cellRef, RecordLinkGroup range, Expr step)
	{
		this.cellRef = cellRef;
		this.range  = range;
		this.step     = step;
	}
	
	@Override
	AggregateState transform(AggregateState state)
	{
		Record cell = cellRef.value(state.ctx);
		AggregateRunner runner = new AggregateRunner(state, step);
		
		// Linked records are visited only when isComplete reports true, but runStep below is
		// called in either case.
		if (runner.isComplete())
			range.forEachLinked(cell, runner);
		
		runner.runStep();
		
		return state;
	}

	@Override
	Scope getResultType()
	{
		return range.getTarget();
	}
}

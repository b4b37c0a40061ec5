/*
 * Dependency node that, when tracked, first lets its chained next node report and then adds its
 * own link group to the tracker's tables. When turned into a solver it becomes a CellWriteStep for
 * a sheet accessor and link group, or a SingleWriteStep for one scope, with next converted to a
 * long expression as the step.
 */
package app.formula;

import app.data.RecordLinkGroup;
import app.data.Scope;

class CellRefDependency extends Node
{
	Accessor sheet;
	RecordLinkGroup range;
	Scope cell;
	Node next;
	
	CellRefDependency(Accessor sheet, RecordLinkGroup range, Node next)
	{
		this.sheet = sheet;
		this.range = range;
		this.next  = next;
	}

	/**
	 * Leaves sheet and range null, so evaluateInto adds no table and toSolver takes the
	 * SingleWriteStep branch.
	 */
	CellRefDependency(Scope cell, Node next)
	{
		this.cell  = cell;
		this.next = next;
	}
	
	@Override 
	public int flags()
	{
		return 64;
	}
	
	@Override 
	public Node unwrap()
	{
		if (next != null)
			next = next.unwrap();
		
		return this;
	}
	
	@Override 
	void evaluateInto(DependencyTracker tracker, long flags)
	{
		if (next != null)
			next.evaluateInto(tracker, flags);

		if (range != null)
			tracker.tables.add(range);
	}
	
	@Override 
	public FunctionRegistry toSolver()
	{
		Expr step = (next == null ? null : next.toLongExpr());
		
		if (cell == null)
			return new CellWriteStep(sheet, range, step);
		else
			return new SingleWriteStep(cell, step);
	}
}

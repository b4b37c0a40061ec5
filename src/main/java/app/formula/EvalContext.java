/*
 * Carries the state for one evaluation pass: the tracker source, the current record, two previous
 * records, an optional row buffer and a stop flag. Callers move through rows with setCurrent, then
 * advance, which shifts current into prev and prev into beforePrev. retreat reverses one such
 * step. Every constructor seeds the history from source.getClock().
 */
package app.formula;

import app.calendar.CalendarDate;
import app.data.Record;
import app.data.Tracker;

public class EvalContext {

	Tracker source;
	boolean stopped = false;
	Record current, prev, beforePrev, initial;
	RowBuffer buffer;

	public EvalContext( Tracker source ) {
		this.source = source;
		initial = prev = current = beforePrev = source.getClock();
	}
	
	public EvalContext( Tracker source, RowBuffer buffer ) {
		this.source = source;
		this.buffer = buffer;
		initial = prev = current = beforePrev = source.getClock();
	}
	
	/**
	 * Here the caller supplies current, while initial, prev and beforePrev still start at the
	 * tracker's clock record.
	 */
	public EvalContext( Tracker source, Record current ) {
		this.source = source;
		this.current = current;
		initial = prev = beforePrev = source.getClock();
	}

	public EvalContext setInitial( Record initial ) {
		this.initial = initial;
		return this;
	}
	
	public Record getInitial() {
		return initial;
	}
	
	public void setCurrent( Record current ) {
		this.current = current;
	}
	
	public Record getCurrent() {
		return current;
	}
	
	/**
	 * advance leaves current as it is; the next setCurrent call replaces it.
	 */
	public void advance() {
		beforePrev = prev;
		prev = current;
	}

	/**
	 * Undoes one advance(). beforePrev refills from initial because older history is not kept.
	 */
	public void retreat() {
		current = prev;
		prev = beforePrev;
		beforePrev = initial;
	}
	
	public void stop() {
		stopped = true;
	}
	
	public long getRowLimit() {
		return source.currentRounded();
	}
	
	public CalendarDate getCalcContext() {
		return source.getWindow();
	}
	
}

/*
 * Accessor yielding the first accessor's record, or the second's when the first gives null; its
 * ordinal comes from NonNullAccessor.
 */
package app.formula;

import app.data.Record;

class CoalesceAccessor extends NonNullAccessor {
	
	Accessor first, second;
	
	CoalesceAccessor(Accessor first, Accessor second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public Record value(EvalContext c) {
		Record v = first.value(c);
		return v == null ? second.value(c) : v;
	}

}

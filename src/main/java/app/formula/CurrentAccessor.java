/*
 * Accessor for the context's current record; its ordinal is that record's id, or Long.MIN_VALUE
 * when there is none.
 */
package app.formula;

import app.data.Record;

class CurrentAccessor extends Accessor {
	CurrentAccessor() {
	}
	@Override
	Record value(EvalContext c) {
		return c.current;
	}
	@Override
	long ordinal(EvalContext c) {
		return c.current == null ? Long.MIN_VALUE : c.current.getId();
	}
}

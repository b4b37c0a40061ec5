/*
 * Accessor for the context's prev record; its ordinal is that record's id, or Long.MIN_VALUE when
 * there is none.
 */
package app.formula;

import app.data.Record;

class DefaultAccessor extends Accessor {
	DefaultAccessor() {
	}
	@Override
	Record value(EvalContext c) {
		return c.prev;
	}
	@Override
	long ordinal(EvalContext c) {
		return c.prev == null ? Long.MIN_VALUE : c.prev.getId();
	}
}

/*
 * Accessor that yields no record and an ordinal of Long.MIN_VALUE, whatever the context.
 */
package app.formula;

import app.data.Record;

class EmptyAccessor extends NonNullAccessor {
	EmptyAccessor() {
	}
	@Override
	Record value(EvalContext id) {
		return null;
	}
	@Override
	long ordinal(EvalContext c) {
		return Long.MIN_VALUE;
	}
}

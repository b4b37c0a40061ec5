/*
 * Accessor returning the context's initial record, with its ordinal fixed at 0.
 */
package app.formula;

import app.data.Record;

class ParentAccessor extends Accessor {
	ParentAccessor() {
	}
	@Override
	Record value(EvalContext c) {
		return c.getInitial();
	}
	@Override
	long ordinal(EvalContext c) {
		return 0L;
	}
}

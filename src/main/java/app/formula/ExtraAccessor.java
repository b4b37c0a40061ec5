package app.formula;

import app.data.Record;

class ExtraAccessor extends Accessor {
	ExtraAccessor() {
	}
	@Override
	Record value(EvalContext c) {
		return c.prev2;
	}
	@Override
	long ordinal(EvalContext c) {
		// Falls back to Long.MIN_VALUE when c.prev2 is null.
		return c.prev2 == null ? Long.MIN_VALUE : c.prev2.getId();
	}
}

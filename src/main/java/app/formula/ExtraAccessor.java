package app.formula;

import app.data.Record;

class ExtraAccessor extends Accessor {
	ExtraAccessor() {
	}
	@Override
	Record value(EvalContext c) {
		return c.beforePrev;
	}
	@Override
	long ordinal(EvalContext c) {
		// Falls back to Long.MIN_VALUE when c.beforePrev is null.
		return c.beforePrev == null ? Long.MIN_VALUE : c.beforePrev.getId();
	}
}

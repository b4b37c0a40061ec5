/*
 * Accessor that passes the inner accessor's record through the ReferenceAttribute's resolve, while
 * the ordinal is taken unchanged from the inner accessor.
 */
package app.formula;

import app.data.Record;
import app.data.ReferenceAttribute;

class ConvertAccessor extends Accessor {
	
	Accessor accessor;
	ReferenceAttribute converter;
	
	ConvertAccessor(Accessor accessor, ReferenceAttribute converter) {
		this.accessor = accessor;
		this.converter = converter;
	}
	
	@Override
	Record value(EvalContext c) {
		return converter.resolve(accessor.value(c));
	}

	@Override
	long ordinal(EvalContext c) {
		return accessor.ordinal(c);
	}
	
}

/*
 * Accessor that picks between two accessors by a condition: negative yields null, zero the false
 * branch, any other value the true branch.
 */
package app.formula;

import app.data.Record;

class ConditionalSelect extends NonNullAccessor {
	
	Expr condition;
	Accessor ifTrue, ifFalse;
	
	ConditionalSelect(Expr condition, Accessor ifTrue, Accessor ifFalse) {
		this.condition = condition;
		this.ifTrue = ifTrue;
		this.ifFalse = ifFalse;
	}
	
	@Override
	public Record value(EvalContext c) {
		long v = condition.evaluate(c);
		if(v < 0L)
			return null;
		// Only the chosen branch is evaluated.
		return v == 0L ? ifFalse.value(c) : ifTrue.value(c);
	}

}

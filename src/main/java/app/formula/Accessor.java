/*
 * Base for accessors that, given an evaluation context, yield a record and a long ordinal.
 */
package app.formula;

import app.data.Record;

public abstract class Accessor {

	abstract Record value(EvalContext c);
	abstract long ordinal(EvalContext c);
	
}

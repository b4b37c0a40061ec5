/*
 * Base accessor whose ordinal is fixed at Long.MIN_VALUE; the subclasses shown supply only value.
 */
package app.formula;

abstract class NonNullAccessor extends Accessor {
	@Override
	long ordinal(EvalContext x) {
		return Long.MIN_VALUE;
	}
}

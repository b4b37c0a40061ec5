/*
 * Base for scanning aggregators that passes NaN and Long.MIN_VALUE to AggregateState and adds a
 * text field.
 */
package app.formula;

abstract class FuzzyState extends AggregateState {
	String text = "";
	FuzzyState(EvalContext context) {
		super(context, Double.NaN, Long.MIN_VALUE);
	}
}

package app.calendar;

/**
 * Subclasses return a day bitmask; RuleSet combines the results with bitwise OR.
 */
public abstract class Rule {

	// Evaluate rule for selected month
	public abstract long evaluate(Month month);

}

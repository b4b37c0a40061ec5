package app.calendar;

public class RuleSet {

	// Fields
	protected Rule[] rules;

	// Constructor from rules
	public RuleSet(Rule... rules) {
		this.rules = rules;
	}

	// Evaluate rules for selected month
	public long evaluate(Month month) {
		long value = 0;
		for (Rule rule : rules) {
			value |= rule.evaluate(month);
		}
		return value;
	}

	// Get bit; rank = 1 (default) or 2
	public static boolean isBitSet(long more, int day, boolean rank2) {
		if (day < 1 || day > 31) {
			return false;
		}
		// Day d maps to bit 2d-1 at rank 1 and 2d-2 at rank 2, so day 31 uses bits 61 and 60.
		return (more & 1L << 2 * day - (rank2 ? 2 : 1)) != 0;
	}

}

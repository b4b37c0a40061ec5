package app.alerts;

import app.data.FlaggedRule;
import app.data.Record;

/**
 * A simple filter that does nothing but count up the number of records it has
 * been applied to.
 */
class CountingFilter extends FlaggedRule {
	/**
	 * Counts apply calls; nothing here resets it.
	 */
	int count;

	/**
	 * Increments the count of records.
	 * (@inheritDoc).
	 */
	@Override
	public void apply(Record r) {
		count++;
	}
}

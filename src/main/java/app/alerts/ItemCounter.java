package app.alerts;

import app.data.FlaggedRule;
import app.data.Record;

/**
 * Counts the number of items.
 */
class ItemCounter extends FlaggedRule
{
	int count;


	/**
	 * Accepts a record and updates the item count.
	 *
	 * @param record               Record to handle
	 */
	@Override
	public void apply(Record record)
	{
		// Every record passed in is counted, with no filtering.
		count++;
	}

}

package app.alerts;

import app.data.Record;

/**
 * Visitor for items of interest.
 */
public abstract class ItemHandler
{
	/**
	 * Accepts a record.
	 *
	 * @param record               Record to handle
	 */
	public abstract void handle(Record record);


	/**
	 * Signals that all items have been delivered and processing is complete.
	 */
	public abstract void complete();

}

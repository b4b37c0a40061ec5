package app.alerts;

import app.data.Record;

/** Reads and writes a text value of a record. */
public abstract class ValueAccessor {

	/** Returns the title for the specified record. */
	public abstract String getTitle(Record x);

	/** Changes the title for the specified record. */
	public abstract void setTitle(Record x, String name);
}

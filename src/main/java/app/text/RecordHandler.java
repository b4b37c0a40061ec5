/*
 * Supplies rows to write, and creates and stores records on read, for CsvFormat, which also reads
 * hasHeader and calls begin after a successful read or abort on failure.
 */
package app.text;

public abstract class RecordHandler {
	boolean hasHeader;

	public RecordHandler(boolean withHeader) {
		hasHeader = withHeader;
	}

	public abstract Iterable rows();

	public abstract Object newRecord();

	public abstract void saveRecord(Object obj);

	public void begin() {
	}

	public void abort() {
	}
}

/*
 * Row filter for a SchemaTable that tests the record a row's reference resolves to against the
 * text match of the table's formatter.
 */
package app.alerts;

import app.data.Record;
import app.data.RecordRefAttribute;
import app.formula.RowFilter;

class SchemaFilter extends RowFilter {
	final SchemaTable owner;
	private final RecordRefAttribute source;

	SchemaFilter(SchemaTable owner, RecordRefAttribute source) {
		super();
		this.owner = owner;
		this.source = source;
	}

	@Override
	public boolean accepts(Record record, String constant, int operator, long[] arg) {
		// With no formatter set, every row passes; once one is set, a row whose reference resolves
		// to null never passes.
		if (owner.formatter == null) {
			return true;
		}
		Record resolved = source.resolve(record);
		// Match against the resolved record.
		return resolved == null ? false : owner.formatter.matchesText(resolved, constant, operator);
	}
}

/*
 * Row filter for a FormTable that tests the record a row's reference resolves to against the text
 * match of the table's formatter.
 */
package app.alerts;

import app.data.Record;
import app.data.ReferenceAttribute;
import app.formula.RowFilter;

class FormFilter extends RowFilter {
	final FormTable owner;
	private final ReferenceAttribute document;

	FormFilter(FormTable owner, ReferenceAttribute document) {
		super();
		this.owner = owner;
		this.document = document;
	}

	@Override
	public boolean accepts(Record record, String constant, int operator, long[] arg) {
		// With no formatter set, every row passes; once one is set, a row whose reference resolves
		// to null never passes.
		if (owner.formatter == null) {
			return true;
		}
		Record resolved = document.resolve(record);
		// Match against the resolved record.
		return resolved == null ? false : owner.formatter.matchesText(resolved, constant, operator);
	}
}

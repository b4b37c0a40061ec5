/*
 * A Column that discards every value and always reads empty; CsvFormat uses it for unmatched
 * header names.
 */
package app.text;

class EmptyColumn extends Column {
	final CsvFormat format;

	EmptyColumn(CsvFormat f) {
		format = f;
	}

	@Override
	public void setValue(Object row, String value) {
	}

	@Override
	public String getValue(Object row) {
		return "";
	}
}

/*
 * Stores a row's text in a string slot. Values are cut to a length clamped to 10..10000, and blank
 * values are stored as null. setText marks the row dirty only when the stored value actually
 * changes, while parse writes without that check. compareValues puts nulls first and orders the
 * rest with the sheet's collator.
 */
package app.data;

public class TextColumn extends AbstractAttribute {

	int width;
	int sortIndex;
	int maxLength;

	public TextColumn(Scope table, String label, String name, int w, int line)
		throws ModelException {
		super(table, label, name, line);
		// reserve can later raise width, and sortIndex follows it for compareValues.
		sortIndex = width = table.nextStringSlot();
		// For example, w = 3 gives 10 and w = 20000 gives 10000.
		maxLength = (w < 10) ? 10 : (w > 10000) ? 10000 : w;
	}

	boolean reserve(int stringSlot, int longSlot, int doubleSlot, int refSlot) {
		if (stringSlot >= 0 && width >= stringSlot) {
			sortIndex = ++width;
			return true;
		}
		return false;
	}

	String truncate(String s) {

		if (isBlank(s))
			return null;

		// A too-long value is trimmed first and cut only if it is still too long; with a limit of
		// 10, "  abcdefghij " (13 characters) trims to 10 and is kept whole.
		if (s.length() > maxLength) {
			s = s.trim();
			if (s.length() > maxLength)
				s = s.substring(0, maxLength);
		}

		return s;
	}

	/** The preferred format code of the column's values (see report.ColumnDef); null for none. */
	String format;

	public void setFormat(String format) {
		this.format = format;
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setText(Record row, String s) {
		if (isApplicable(row)) {
			s = truncate(s);
			String v = row.strings[width];
			// Changed means exactly one side is null or both strings differ, so writing the same
			// text twice leaves the row clean.
			if ((v == null && s != null)
				|| (v != null && (s == null || !s.equals(v)))) {
				storeText(row, s);
				row.markDirty();
			}
		}
	}

	void storeText(Record row, String s) {
		row.strings[width] = s;
	}

	public String getText(Record row) {
		if (isApplicable(row)) {
			String v = row.strings[width];
			return (v == null) ? "" : v;
		}
		return "";
	}

	public boolean isNull(Record row) {
		return isApplicable(row) ? row.strings[width] == null : true;
	}

	protected boolean isBlank(String value) {

		if (null == value || value.length() == 0)
			return true;

		int i = 0;
		int l = value.length();
		char ch;

		while (i < l) {
			ch = value.charAt(i++);
			// Spaces, tabs, CR, LF and U+2000..U+200A count as blank; any other character, U+00A0
			// included, makes the value non-blank.
			if (ch == ' '
				|| ch == '\t'
				|| ch == '\r'
				|| ch == '\n'
				|| (ch >= 0x2000 && ch <= 0x200A)) {
				continue;
			}
			return false;
		}

		return true;
	}

	public void clear(Record row) {
		setText(row, null);
	}

	public int compareValues(Record x, Record y) {
		// Rows the column does not apply to compare as null, and null sorts before any text.
		String vx = isApplicable(x) ? x.strings[sortIndex] : null;
		String vy = isApplicable(y) ? y.strings[sortIndex] : null;
		if (vx == null)
			return vy == null ? 0 : -1;
		else if (vy == null)
			return 1;
		return table.context.collator.compare(vx, vy);
	}

	public String render(ValueConverter converter, Record row) {
		return getText(row);
	}

	public void parse(
		IdRegistry context,
		ValueConverter converter,
		Record row,
		String text) {
		// Unlike setText, this neither compares with the old value nor marks the row dirty.
		if (isApplicable(row))
			storeText(row, truncate(text));
	}
}

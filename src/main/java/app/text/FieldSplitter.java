package app.text;

/**
 *  FieldSplitter – Base class for splitting delimited text into rows of fields.
 *  Override method {@code onRow}, and optionally {@code finish}.
 */

public abstract class FieldSplitter
	{
	char fieldSeparator;
	char rowTerminator;
	int fieldCount;
	StringBuilder buffer;

	/**
	 * Creates a new text-file record splitter.
	 *
	 * @param fieldCount The number of expected fields in the file.
	 * @param fieldSeparator The separator between any two fields.
	 * @param rowTerminator The terminator at the end of every row.
	 */
	public FieldSplitter(int fieldCount, char fieldSeparator, char rowTerminator) {
		// fieldCount is clamped to 1..100, so every row array has at least one slot.
		this.fieldCount = fieldCount < 1 ? 1 : fieldCount > 100 ? 100 : fieldCount;
		this.fieldSeparator = fieldSeparator;
		this.rowTerminator = rowTerminator;
		}

	/**
	 * Reads the specified text. For each row in the text, if contains at least one field, it retrieves
	 * the fields of the record and calls the {@code onRow} method.
	 * Then calls {@code finish} and returns the text collected with {@code appendRow}, or an empty string.
	 *
	 * @return The processed text.
	 */
	public String process(String text)
		{
		int position = 0;
		int length;
		char ch;
		int field = 0;
		int irow = 0;
		// The same record array is reused and reset for every row, so onRow must copy anything it
		// keeps.
		String[ ] record = new String[this.fieldCount];
		StringBuilder sb;

		for (int i = 0; i < this.fieldCount; i++)
			record[i] = "";

		if (text != null && text.length() > 0)
			{
			sb = new StringBuilder();
			length = text.length();

			while (position < length)
				{
				ch = text.charAt(position++);

				if (ch == this.rowTerminator)
					{
					// Fields past fieldCount are dropped, and missing fields stay "". Since
					// fieldCount ≥ 1, every terminated line reaches onRow, an empty line as one
					// empty field.
					if (field < this.fieldCount)
						record[field++] = sb.toString();

					sb = new StringBuilder();

					if (field > 0)
						this.onRow(irow++, record);

					for (int i = 0; i < this.fieldCount; i++)
						record[i] = "";

					field = 0;
					}
				else if (ch == this.fieldSeparator)
					{
					if (field < this.fieldCount)
						record[field++] = sb.toString();

					sb = new StringBuilder();
					}
				else
					sb.append(ch);
				}

			if (field > 0 || sb.length() > 0)
				{
				if (field < this.fieldCount)
					record[field++] = sb.toString();

				this.onRow(irow++, record);
				}
			}

		this.finish();
		// buffer is never cleared, so repeated calls to process return all rows appended so far.
		return this.buffer == null ? "" : this.buffer.toString();
		}

	/**
	 * Appends a new row of data (multiple values, each delimited) to the buffer.
	 *
	 * @param values The values in the row.
	 */
	public void appendRow(String... values)
		{
		// A null or empty call appends no row, not even a terminator.
		if (values == null || values.length <= 0)
			return;

		if (this.buffer == null)
			this.buffer = new StringBuilder();

		this.buffer.append(values[0]);

		for (int i = 1; i < values.length; i++)
			{
			this.buffer.append(this.fieldSeparator);
			this.buffer.append(values[i]);
			}

		this.buffer.append(this.rowTerminator);
		}

	/**
	 * Override the method to handle the row information.
	 *
	 * @param irow The zero-based index of the row.
	 * @param rowData The fields read from the row.
	 */
	public abstract void onRow(int irow, String[ ] rowData);

	/** Override the method to finish the output. */
	public void finish()
		{}
	}

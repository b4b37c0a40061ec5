package app.text;

import app.notify.WrongFormatException;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * RecordReader – Reads tab-separated field values. Each line of data is a record, consisting
 * of multiple field values, with fields separated by a tab. If column names are used, the first line
 * holds names, matched against the names of the field setters. Override {@code onStart()}, where setters
 * are added with {@code addHandler(FieldSetter)}, and {@code newRecord()}.
 */
public abstract class RecordReader
	{
	ArrayList<FieldSetter> handlers;
	Reader reader;
	int current;

	/**
	 * Loads tab-separated field values from the specified data string.
	 *
	 * @param columnNames True if the first row in the file contains names, so it can be used as headers.
	 * @param content The content to parse.
	 */
	public RecordReader(boolean columnNames, String content)
		{
		try
			{
			this.load(columnNames, new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
			}
		catch (IOException ignored)
			{}
		}
	/**
	 * Loads tab-separated field values from the specified file.
	 *
	 * @param columnNames True if the first row in the file contains names, so it can be used as headers.
	 * @param source The file to read.
	 */
	public RecordReader(boolean columnNames, File source) throws IOException
		{
		try (FileInputStream stream = new FileInputStream(source))
			{
			this.load(columnNames, stream);
			}
		}

	/**
	 * Loads tab-separated field values from the specified stream.
	 *
	 * @param columnNames True if the first row in the file contains names, so it can be used as headers.
	 * @param stream The stream to read.
	 */
	public RecordReader(boolean columnNames, InputStream stream) throws IOException
		{
		this.load(columnNames, stream);
		}

	private void load(boolean columnNames, InputStream stream) throws IOException {
		Object record;
		FieldSetter fs;
		ArrayList handlerArray;
		String field;
		boolean lineStart;
		boolean noData;
		int fieldIndex;
		NullRecordHandler nullHandler;

		if(stream == null)
			return;

		this.handlers = new ArrayList<>();
		// Setters must be added in onStart, because the header mapping below reads them
		// immediately.
		this.onStart();

		handlerArray = new ArrayList();
		this.reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));

		// Loads the first character into current. A value of -1 means the stream was empty.
		this.advance();

		// If the first row contains names, match the setters' names with it.
		if (columnNames)
			{
			nullHandler = new NullRecordHandler(this);
			lineStart = true;
			fieldIndex = 0;

			// If names are in the first line, but all setters have empty names,
			// use them in order to load the data in sequence
			noData = true;

			// If every setter is unnamed, the header names are ignored and columns map to setters
			// by position. Extra columns go to nullHandler.
			for (FieldSetter handler : this.handlers)
				if (handler.text.length() > 0)
					{
					noData = false;
					break;
					}

			// Collect the setter matching each data column;
			// columns without a match get a handler that ignores the values.
			while (!this.atEndOfLine())
				{
				if (lineStart)
					lineStart = false;
				else
					this.expectTab();

				field = this.readField();

				fs = null;

				if (noData)
					fs = fieldIndex < this.handlers.size() ? this.handlers.get(fieldIndex) : nullHandler;
				else if (field.length() == 0)
					fs = nullHandler;
				else
					{
					// With duplicate names, the first setter added wins. One setter may serve
					// several columns.
					for (FieldSetter handler : this.handlers)
						if (field.equals(handler.text))
							{
							fs = handler;
							break;
							}

					if (fs == null)
						fs = nullHandler;
					}

				handlerArray.add(fs);
				fieldIndex++;
				}
			}
		else
			handlerArray.addAll(this.handlers);

		while (true)
			{
			if (this.atEof())
				break;

			// atEndOfLine has already consumed the line break, so blank lines are skipped.
			if (this.atEndOfLine())
				continue;

			record = this.newRecord();
			fieldIndex = 0;

			while (!this.atEndOfLine())
				{
				if (fieldIndex > 0)
					this.expectTab();

				field = this.readField();

				// Fields beyond the mapped columns are read and discarded.
				if (fieldIndex < handlerArray.size())
					((FieldSetter) handlerArray.get(fieldIndex)).assign(record, field);

				fieldIndex++;
				}

			// A row with fewer fields than mapped columns is rejected, including columns that only
			// ignore their values.
			if (fieldIndex < handlerArray.size())
				throw new WrongFormatException();

			this.onRecordEnd(record);
			}
		}

	/** Called when a new reading starts. */
	public abstract void onStart();

	/** Creates a new record, in which values read are stored. */
	public abstract Object newRecord();

	/**
	 * Called when the record is fully read, and can be overridden to handle the completed record.
	 *
	 * @param record The completed record.
	 */
	public void onRecordEnd(Object record)
		{
		}

	/** Adds a new field setter. Each field assigns a text data value from the input stream to a value in an object property. */
	public void addHandler(FieldSetter handler)
		{
		this.handlers.add(handler);
		}

	/** Moves to the next character. Reads the next text character from the underlying reader into the "current" field. */
	void advance() throws IOException
		{
		// current becomes -1 at end of stream.
		this.current = this.reader.read();
		}

	/** Checks whether the end of the stream was reached. */
	boolean atEof()
		{
		if (this.current < 0)
			return true;

		return false;
		}

	/** Checks for the end of a line or of the stream; a line end is consumed. */
	boolean atEndOfLine() throws IOException
		{
		if (this.current < 0)
			return true;

		// A CR is consumed here, so both CRLF and LF end a line.
		if (this.current == '\r')
			this.advance();

		if (this.current == '\n')
			{
			this.advance();
			return true;
			}

		return false;
		}

	/** Consumes a TAB character, or throws if the current symbol is not one. */
	void expectTab() throws IOException
		{
		if (this.current == Delimiters.TAB)
			this.advance();
		else
			throw new WrongFormatException();
		}

	/** Reads a field value from the current line. Interprets escape sequences. */
	String readField() throws IOException
		{
		StringBuilder buffer = new StringBuilder();

		// A CR does not end the field, but it is dropped by the control-character rule below.
		while (this.current >= 0 && this.current != Delimiters.TAB && this.current != '\n')
			{
			if (this.current == '\\')
				{
				this.advance();

				// A trailing backslash leaves the tab or line break to end the field.
				if (this.current == Delimiters.TAB || this.current == '\n')
					break;

				// A backslash followed by any other character drops both characters.
				switch (this.current)
					{
					case '\\' -> buffer.append('\\');
					case 't' -> buffer.append('\t');
					case 'n' -> buffer.append('\n');
					case 'r' -> buffer.append('\r');
					}
				}
			else if (this.current >= ' ')
				buffer.append((char) this.current);

			this.advance();
			}

		return buffer.toString();
		}
	}

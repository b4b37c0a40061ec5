/*
 * Writes rows to comma-separated text and reads them back through a list of Column objects, with a
 * RecordHandler supplying rows to write and creating and storing records on read. Each entry point
 * goes through UTF-8 into writeTo or readFrom. Reading maps an optional header line to columns by
 * name and fills one new record per line. It calls abort on any failure and begin only after
 * success.
 */
package app.text;

import app.notify.WrongFormatException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CsvFormat {
	List columns;
	int delimiter;

	public CsvFormat(List cols) {
		columns = cols;
		delimiter = ',';
	}

	CsvScanner newScanner(Reader input) throws IOException {
		return new CsvFieldScanner(this, this, input);
	}

	/**
	 * Wraps the value in quotes when it has a quote, comma, semicolon or line break, doubling
	 * inner quotes; e.g. a,b becomes "a,b" and say "hi" becomes "say ""hi""".
	 */
	String quote(String value) {
		StringBuilder out = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < value.length(); i++) {
			char ch = value.charAt(i);
			if (ch == '"') {
				quoted = true;
				out.append("\"\"");
				continue;
			}
			if (ch == ',' || ch == ';' || ch == '\r' || ch == '\n') {
				quoted = true;
			}
			out.append(ch);
		}
		if (quoted) {
			out.insert(0, '"');
			out.append('"');
		}
		return out.toString();
	}

	public String writeToString(RecordHandler handler) {
		try {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			writeStream(handler, bs);
			return new String(bs.toByteArray(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	public void writeFile(RecordHandler handler, File file) throws IOException {
		try (FileOutputStream out = new FileOutputStream(file)) {
			writeStream(handler, out);
		}
	}

	public void writeStream(RecordHandler handler, OutputStream output) throws IOException {
		BufferedWriter wr = new BufferedWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8));
		writeTo(handler, wr);
	}

	public void writeTo(RecordHandler handler, Writer writer) throws IOException {
		int count = columns.size();
		if (handler.hasHeader) {
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					writer.write(delimiter);
				}
				Column col = (Column) columns.get(i);
				writer.write(quote(col.getName()));
			}
			writer.write('\n');
		}
		for (Object row : handler.rows()) {
			for (int i = 0; i < count; i++) {
				if (i > 0) {
					writer.write(delimiter);
				}
				Column col = (Column) columns.get(i);
				writer.write(quote(col.getValue(row)));
			}
			writer.write('\n');
		}
		// Closing the writer also closes the output stream it wraps.
		writer.close();
	}

	public void readString(RecordHandler handler, String input) throws IOException {
		readStream(handler, new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
	}

	public void readFile(RecordHandler handler, File file) throws IOException {
		try (FileInputStream in = new FileInputStream(file)) {
			readStream(handler, in);
		}
	}

	public void readStream(RecordHandler handler, InputStream input) throws IOException {
		readFrom(handler, new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)));
	}

	public void readFrom(RecordHandler handler, Reader input) throws IOException {
		try {
			CsvScanner sc = newScanner(input);
			ArrayList cols = new ArrayList();
			if (handler.hasHeader) {
				Column junkCol = new EmptyColumn(this);
				boolean junk = true;
				boolean again = true;
				// Each header name maps to the column with exactly that name, or else to an
				// EmptyColumn that discards its values, so the file's column order may differ from
				// the list.
				while (!sc.atLineEnd()) {
					if (again) {
						again = false;
					} else {
						sc.expectDelimiter();
					}

					String nm = sc.readField();
					Column col = null;
					for (Column column : (List<Column>) columns) {
						if (nm.equals(column.name)) {
							col = column;
							junk = false;
							break;
						}
					}
					cols.add(col == null ? junkCol : col);
				}
				// If no header name matched, the header line stays consumed and the columns are
				// used in list order.
				if (junk) {
					cols.clear();
					cols.addAll(this.columns);
				}
			} else {
				cols.addAll(columns);
			}

			while (!sc.atEnd()) {
				int nFields = 0;
				Object r = handler.newRecord();
				// Fields beyond the mapped columns are read and ignored; a line with too few
				// fields, an empty line included when columns exist, fails the whole read.
				while (!sc.atLineEnd()) {
					if (nFields > 0) {
						sc.expectDelimiter();
					}
					String value = sc.readField();
					if (nFields < cols.size()) {
						((Column) cols.get(nFields)).setValue(r, value);
					}
					++nFields;
				}
				if (nFields < cols.size()) {
					throw new WrongFormatException();
				}
				handler.saveRecord(r);
			}
		} catch (Exception e) {
			handler.abort();
			throw e;
		}
		handler.begin();
	}
}

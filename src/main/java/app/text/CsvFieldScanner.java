/*
 * Reads one CSV field at a time: quoted fields with doubled quotes, and unquoted fields that end
 * at the delimiter or a line break.
 */
package app.text;

import java.io.IOException;
import java.io.Reader;

class CsvFieldScanner extends CsvScanner {
	final CsvFormat fieldFormat;

	CsvFieldScanner(CsvFormat f, CsvFormat format, Reader input) throws IOException {
		super(f, input);
		fieldFormat = format;
	}

	@Override
	String readField() throws IOException {
		StringBuilder out = new StringBuilder();
		int nSpaces = skipSpaces();
		// Inside quotes, a doubled quote gives one quote and line breaks are kept. Anything after
		// the closing quote other than a delimiter or line end makes the caller's expectDelimiter
		// fail.
		if (current == '"') {
			advance();
			while (current >= 0) {
				if (current == '"') {
					advance();
					if (current != '"') {
						break;
					}
				}
				out.append((char) current);
				advance();
			}
		} else {
			// Leading spaces skipped above are put back, so unquoted values keep them.
			while (nSpaces > 0) {
				out.append(' ');
				--nSpaces;
			}
			// an unquoted field ends at the delimiter or at the end of the line
			while (current >= 0 && current != fieldFormat.delimiter && current != '\r' && current != '\n') {
				out.append((char) current);
				advance();
			}
		}
		return out.toString();
	}
}

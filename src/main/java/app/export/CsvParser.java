/*
 * Reads comma- or semicolon-separated UTF-8 text row by row with one character of lookahead.
 * readField handles quoted fields with doubled quotes as escapes and trimmed unquoted fields.
 * readRow gathers fields until a line end and rejects anything else after a field.
 */
package app.export;

import app.notify.WrongFormatException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

// csv reader for two-dimensional readable tables.
class CsvParser {

	CsvParser(InputStream input) throws IOException {
		reader = new BufferedReader( new InputStreamReader(input, StandardCharsets.UTF_8));
		fields = new ArrayList<String>(100);
		// Primes currentChar with the first character, so every method below examines the current
		// character before consuming it.
		advance();
	}
	
	BufferedReader reader;
	char currentChar;
	ArrayList<String> fields;

	void advance() throws IOException {
		int i = reader.read();
		// End of stream is stored as char 0, which atEnd and atLineEnd treat as end of input; a
		// literal NUL in the text reads the same way.
		this.currentChar = (char)(i < 0 ? 0 : i);
	}
	
	boolean atEnd() {
		if (this.currentChar == 0) 
			return true;
		return false;
	}

	void skipBlanks() throws IOException {
		while (currentChar == 0x20 || currentChar == 0x9)
			advance();
	}
	
	boolean atLineEnd() throws IOException {
		if (currentChar == 0) 
			return true;
		// A carriage return is consumed here, so both \r\n and \n end a line and leave currentChar
		// on the \n.
		if (currentChar == '\r') advance();
		if (currentChar == '\n') 
			return true;
		return false;
	}

	String readField() throws IOException {
		StringBuilder b = new StringBuilder();
		skipBlanks();
		if (currentChar == '"') {
			// read to closing "
			advance();
			// Inside quotes, separators and newlines are kept, control characters other than tab
			// and newline are dropped, and reaching end of input without a closing quote is a
			// format error.
			while (!atEnd()) {
				if (currentChar == '"') {
					// follow " to exit or escape
					advance();
					// A quote followed by anything other than a second quote closes the field; for
					// example "a""b" reads as a"b.
					if (currentChar != '"') {
						skipBlanks();
						return b.toString();
					}
					b.append('"');
				} else if (currentChar >= 32 || currentChar == '\t' || currentChar == '\n') 
					b.append(currentChar);
				advance();
			}
			throw new WrongFormatException();
		} else {
			// read to comma or line end
			while (currentChar != ',' && currentChar != ';' && !atLineEnd()) {
				// quotes are not allowed in unquoted fields
				if (currentChar == '"')
					throw new WrongFormatException();
				b.append(currentChar);
				advance();
			}  
			// Unquoted fields stop at a comma, semicolon or line end, which is left for readRow,
			// and are trimmed.
			return b.toString().trim();
		}
	}
	
	// reads the next line to array
	ArrayList readRow() throws IOException {
		// The same list is cleared and returned on every call, so a caller must copy a row it
		// needs after the next readRow.
		fields.clear();
		while (true) {
			fields.add(readField());
			if (currentChar == ',' || currentChar == ';') {
				advance();
			} else if (atLineEnd()) {
				// Steps past the newline so the next row starts on its first character; at end of
				// input currentChar stays 0.
				advance();
				break;
			} else 
				throw new WrongFormatException();
		}
		return fields;
	}
}

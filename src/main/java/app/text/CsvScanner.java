/*
 * Keeps a one-character lookahead in current, -1 at end of input, which readField in subclasses
 * consumes; the constructor reads the first character.
 */
package app.text;

import app.notify.WrongFormatException;
import java.io.IOException;
import java.io.Reader;

abstract class CsvScanner {
	Reader reader;
	int current;
	final CsvFormat format;

	CsvScanner(CsvFormat format, Reader r) throws IOException {
		this.format = format;
		reader = r;
		advance();
	}

	void advance() throws IOException {
		current = reader.read();
	}

	int skipSpaces() throws IOException {
		int nSpaces = 0;
		while (current == ' ') {
			advance();
			nSpaces++;
		}
		return nSpaces;
	}

	boolean atEnd() {
		if (current < 0) {
			return true;
		}
		return false;
	}

	boolean atLineEnd() throws IOException {
		if (current < 0) {
			return true;
		}
		// A 13 before a 10 is consumed with it; a lone 13 is consumed too but does not end the
		// line.
		if (current == 13) {
			advance();
		}
		if (current == 10) {
			advance();
			return true;
		}
		return false;
	}

	abstract String readField() throws IOException;

	void expectDelimiter() throws IOException {
		if (current == format.delimiter) {
			advance();
		} else {
			throw new WrongFormatException();
		}
	}
}

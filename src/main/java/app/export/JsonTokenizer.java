package app.export;

import app.notify.WrongFormatException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

class JsonTokenizer {

// Attributes

	JsonImporter owner;
	BufferedReader reader;
	char current;

// Constructor

	JsonTokenizer(JsonImporter user, InputStream stream) {
		owner = user;
		reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
		}

// Operations

	// Advances to the next character in input, or a zero character if the end has been reached.

	void advance() throws IOException {
		int item = reader.read();
		current = (char) (item < 0 ? 0 : item);
		}

	// Advances to the first non-blank character.

	void skipWhitespace() throws IOException {
		for ( ; ; ) {
			if (current == ' ' || current == '\t' || current == '\r' || current == '\n') {
				advance();
				continue;
				}
			break;
			}
		}

	// Asserts the stream is at the end.

	void expectEnd() throws IOException {
		skipWhitespace();
		if (current > '\u0000') {
			throw new WrongFormatException();
			}
		}

	// Asserts a certain character appears next and skips it.

	void expect(char item) throws IOException {
		skipWhitespace();
		if (current == item) {
			advance();
			}
		else {
			throw new WrongFormatException();
			}
		}

	// Skips a certain character if it appears next, returning whether it did.
	
	boolean consume(char item) throws IOException {
		skipWhitespace();
		if (current == item) {
			advance();
			return true;
			}
		return false;
		}

	// Asserts the array being read has more elements (or is finished).

	boolean hasMore(char last) throws IOException {
		skipWhitespace();
		if (current == '\u0000') {
			throw new WrongFormatException();
			}
		if (current == last) {
			advance();
			consume(',');
			return false;
			}
		return true;
		}

	// Appends a hex digit to a number.

	char readHexDigit(int value) throws IOException {
		advance();
		if (current >= '0' && current <= '9') {
			return (char) ((value << 4) | (current - '0'));
			}
		else if (current >= 'a' && current <= 'f') {
			return (char) ((value << 4) | (current - 'a' + 10));
			}
		else if (current >= 'A' && current <= 'F') {
			return (char) ((value << 4) | (current - 'A' + 10));
			}
		else {
			throw new WrongFormatException();
			}
		}

	// Reads a JSON encoded string. The stream is pushed past the trailing double quote.

	String readString() throws IOException {
		StringBuilder buffer = new StringBuilder();
		expect('"');
		for ( ; ; ) {
			if (current <= '\u0000' || current == '"') {
				break;
				}
			else if (current == '\\') {
				advance();
				switch (current) {
					case '"':
						buffer.append('"');
						break;
					case '/':
						buffer.append('/');
						break;
					case '\'':
						buffer.append('\'');
						break;
					case '\\':
						buffer.append('\\');
						break;
					case 'b':
						break;	// ignore
					case 'f':
						break;	// ignore
					case 'n':
						buffer.append('\n');
						break;
					case 'r':
						break;	// ignore
					case 't':
						buffer.append('\t');
						break;
					case 'u':
						char unicode = 0;
						unicode = readHexDigit(unicode);
						unicode = readHexDigit(unicode);
						unicode = readHexDigit(unicode);
						unicode = readHexDigit(unicode);
						buffer.append(unicode);
						break;
					default:
						throw new WrongFormatException();
					}
				}
			else {
				buffer.append(current);
				}
			advance();
			}
		expect('"');
		return buffer.toString();
		}

	// Reads an array whose elements merely are strings.

	void readStringArray(ArrayList list) throws IOException {
		expect('[');
		while (hasMore(']')) {
			list.add(readString());
			consume(',');
			}
		if (list.size() < 2) {
			throw new WrongFormatException();
			}
		}

	// Reads an array of string arrays, adding a null item after each of them.

	ArrayList readTables() throws IOException {
		ArrayList items = new ArrayList(20000);
		expect('[');
		while (hasMore(']')) {
			readStringArray(items);
			items.add(null);
			}
		return items;
		}

	// Skip current value.

	void skipValue() throws IOException {
		skipWhitespace();
		switch (current) {
			case '"':
				readString();
				consume(',');
				break;
			case '{':
				expect('{');
				while (hasMore('}')) {
					readString();
					expect(':');
					skipValue();
					}
				consume(',');
				break;
			case '[':
				expect('[');
				while (hasMore(']')) {
					skipValue();
					}
				consume(',');
				break;
			default:
				while (current > '\u0000' && current != ',' && current != ']' && current != '}') {
					advance();
					}
				consume(',');
				break;
			}
		}

	// Reads a table's elements and passes its rows to the owner, such as:
	//  "label": { "name": "", "fields":[ ... ], "data":[ ... ] }

	void readTable(String label) throws IOException {
		String tableName = "";
		var tableFields = new ArrayList(100);
		var tableAliases = new ArrayList(100);
		ArrayList tableData = null;
		expect('{');
		while (hasMore('}')) {
			String key = readString();
			expect(':');
			switch (key) {
				case "name":
					tableName = readString();
					break;
				case "fields":
					readStringArray(tableFields);
					break;
				case "aliases":
					readStringArray(tableAliases);
					break;
				case "data":
					tableData = readTables();
					break;
				default:
					skipValue();
				}
			consume(',');
			}
		if (tableFields.size() == 0 || tableData == null) {
			throw new WrongFormatException();
			}
		if (owner.open(label, tableName, tableFields, tableAliases)) {
			ArrayList buffer = new ArrayList(tableFields.size());
			for (var item : tableData) {
				if (item == null) {
					owner.addRow(buffer);
					buffer.clear();
					}
				else {
					buffer.add(item);
					}
				}
			}
		}

	}

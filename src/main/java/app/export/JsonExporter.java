/*
 * Writes a tracker's tables to a stream as one JSON object. begin wraps the stream in a UTF-8
 * buffered writer, opens the outer brace and calls exportAll; beginTable, writeLine and end then
 * share that writer. Each table becomes a member keyed by its label, holding name, fields, aliases
 * and a data array of string arrays, and two flags decide where closing brackets and commas go.
 */
package app.export;

import app.data.Tracker;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/*******************************************************************************

	Writer for JSON archive format

*******************************************************************************/

public class JsonExporter extends TableExporter {

// Attributes

	BufferedWriter out;
	/**
	 * Set by the first beginTable; afterwards each new table and end must first close the previous
	 * data array and object.
	 */
	boolean hasTable;
	boolean hasRow;

// Constructor

	public JsonExporter(Tracker parent) {
		super(parent, new StreamSource(parent.getClockSource()));
		}

// Operations

	// Writes the archive to a new stream.

	@Override
	public void begin(OutputStream stream) throws IOException {
		out = new BufferedWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
		out.write("{\n");
		// Resetting both flags lets a reused exporter start a fresh archive without a stray
		// separator.
		hasRow = false;
		hasTable = false;
		exportAll();
		}

	// Prepares output for a new table.

	@Override
	void beginTable(String label, String file, String[] fields, String[] aliases) throws IOException {
		if (hasTable) {
			out.write("\n\t\t]\n\t},\n");
			}
		else {
			hasTable = true;
			}
		out.write("\t");
		JsonText.writeString(out, label);
		out.write(" : {\n\t\t\"name\" : ");
		JsonText.writeString(out, file);
		out.write(",\n\t\t\"fields\" : ");
		writeArray(fields);
		out.write(",\n\t\t\"aliases\" : ");
		writeArray(aliases);
		out.write(",\n\t\t\"data\" : [\n");
		hasRow = false;
		}

	// Writes a data line.

	@Override
	void writeLine(String[] fields) throws IOException {
		if (hasRow) {
			out.write(",\n");
			}
		else {
			hasRow = true;
			}
		out.write("\t\t\t");
		writeArray(fields);
		}

	// Closes the archive.

	@Override
	void end() throws IOException {
		// With no tables written, the output is just "{\n}\n".
		if (hasTable) {
			out.write("\n\t\t]\n\t}\n");
			}
		out.write("}\n");
		out.flush();
		// Writing again after this needs a new begin.
		out = null;
		}

// Implementation

	// Writes an array of strings on a single line.

	void writeArray(String[] items) throws IOException {
		out.write("[ ");
		for (int index = 0; index < items.length; ++index) {
			if (index > 0) {
				out.write(", ");
				}
			JsonText.writeString(out, items[index]);
			}
		out.write(" ]");
		}

	}

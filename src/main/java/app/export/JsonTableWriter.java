package app.export;

import app.data.ValueConverter;

import java.io.IOException;
import java.io.Writer;

/*******************************************************************************

	Sheet table text writer in JSON format (array of objects, with field names)

*******************************************************************************/

public class JsonTableWriter extends TableWriter {

// Attributes

	String[] names;
	int rowCount;

// Constructor

	public JsonTableWriter(String separator, ValueConverter conversion) {
		super(conversion);
		}

// Operations

	// Sets up the column names.

	@Override
	void writeHeader(Writer out, String[] title) throws IOException {
		names = title;
		rowCount = 0;
		out.write("{\n\t\"data\":[\n");
		}

	// Outputs a row as an object of field names and cell values.

	@Override
	void writeRow(Writer out, String[] line) throws IOException {
		// Writes a comma before every row except the first, counted from the last header.
		if (rowCount++ > 0) {
			out.write(",\n");
			}
		out.write("\t\t{ ");
		// Stops at the shorter of names and cells, so extra cells or extra names are left out.
		for (int index = 0; index < names.length && index < line.length; ++index) {
			if (index > 0) {
				out.write(", ");
				}
			JsonText.writeString(out, names[index]);
			out.write(":");
			JsonText.writeString(out, line[index]);
			}
		out.write(" }");
		}

	// Closes the cells array.

	@Override
	void writeFooter(Writer out) throws IOException {
		out.write("\n\t]\n}\n");
		// Flushes so the closed array reaches the writer's target.
		out.flush();
		}

	}

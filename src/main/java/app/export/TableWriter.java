/*
 * Writes a list of records from one table as a header row of field names and one row of rendered
 * values per record, through subclass writeHeader, writeRow and writeFooter. writeTo streams UTF-8
 * to an output stream and closes it, and toCsvString does the same into memory and returns the
 * text.
 */
package app.export;

import app.data.AbstractAttribute;
import app.data.Record;
import app.data.Scope;
import app.data.ValueConverter;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public abstract class TableWriter {

	public TableWriter(ValueConverter model) {
		this.model = model;
	}
	
	ValueConverter model;
	
	// get output as string
	String toCsvString(ArrayList records) {
		// Any IOException yields an empty string, the same result as an empty list.
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try {
			writeTo(b, records);
			b.close();
			return b.toString(StandardCharsets.UTF_8);
		} catch (IOException e) {}
		return "";
		
	}
	
	// write records to output stream
	public void writeTo(OutputStream output, ArrayList records) throws IOException {
		// An empty list writes nothing at all, not even a header, and leaves the stream open.
		if (records.size() <= 0) return;
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(output, StandardCharsets.UTF_8));
		
		// write header
		Scope table = ((Record)records.get(0)).getTable();
		// Columns come from the first record's table only; every field is included, in the table's
		// field order, and is named by getName.
		AbstractAttribute[] attrs = (AbstractAttribute[])table.getFieldList().toArray(new AbstractAttribute[table.getFieldList().size()]);
		String[] header = new String[attrs.length];
		for(int i =0; i < attrs.length; i++) 
			header[i] = attrs[i].getName();		
		writeHeader(writer, header);
		
		// write each record
		String[] values = new String[attrs.length];
		// One values array is reused for every row, so a writeRow that keeps it sees it
		// overwritten.
		for (Object r : records) {
			Record rec = (Record)r;
			for(int i = 0; i < attrs.length; i++) 
				values[i] = attrs[i].render(model, rec);							
			writeRow(writer, values);
		}
		writeFooter(writer);
		// Closing the writer flushes buffered text and also closes the given output stream.
		writer.close();
	}

	// overriden export methods
	abstract void writeHeader(Writer output, String[] params) throws IOException;
	abstract void writeRow(Writer output, String[] params) throws IOException;
	abstract void writeFooter(Writer output) throws IOException;
}

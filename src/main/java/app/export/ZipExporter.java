/*
 * Exports every table of the project into a zip archive, one deflated CSV entry per table. Each
 * entry has a header of id plus the exportable attributes and one row per record, with the id in
 * hex and every value quoted. Entry names, column order and quoting follow the layout CsvImporter
 * and CsvParser read back.
 */
package app.export;

import app.data.AbstractAttribute;
import app.data.Record;
import app.data.Scope;
import app.data.Tracker;
import app.text.NumericFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipExporter {

	public ZipExporter(Tracker project) {
		this.project = project;
	}
	
	Tracker project; 
	
	
	public void exportZip(File output) throws IOException {
		// Dates are rendered with the same date format CsvImporter parses with.
		DateConverter model = new DateConverter(NumericFormatter.getDateFormat()); 
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(output));
		try {
        // Best compression is set once for the whole archive, and each entry also asks for
        // DEFLATED.
        zip.setLevel(Deflater.BEST_COMPRESSION);
        zip.setMethod(Deflater.DEFLATED);
        
        for(Object item : project.getSheet().items()) {
        	Scope table = (Scope)item;
        	String fn = table.getQualifiedName();
        	// Tables without a qualified name fall back to their plain name; for example table
        	// orders with an empty qualified name becomes orders.csv.
        	if (fn.length() == 0) fn = table.getName();
        	ZipEntry e = new ZipEntry(fn + ".csv");
        	e.setMethod(ZipEntry.DEFLATED);
        	zip.putNextEntry(e);
        	
        	// header
        	ArrayList fields = new ArrayList<AbstractAttribute>();
        	// Column 0 is always the id; fields records which attributes received a header column,
        	// so rows use the same set in the same order.
        	writeText(zip, "id");
        	for(Object field : table.getFieldList()) {
        		AbstractAttribute attr = (AbstractAttribute)field;
        		// skip attributes not marked for export
        		if (!attr.isExportable()) continue;
        		fields.add(attr);
        		writeText(zip, ",");
        		// Attributes with an empty name are headed by their label instead.
        		writeText(zip, attr.getName().length() == 0 ? attr.getLabel() : attr.getName());
        	}
        		
        	// line break
        	writeText(zip, "\n");

        	// rows
        	int fieldCount = fields.size();
        	for (Object r : project.rowsOf(table, true)) {
        		Record rec = (Record)r;
    			// The id is written unquoted in lowercase hex; for example 255 becomes ff.
    			writeText(zip, Long.toHexString(rec.getId()));
        		for (int i = 0; i < fieldCount; i++) {
        			StringBuilder b = new StringBuilder();
        			String s = ((AbstractAttribute)fields.get(i)).render(model, rec);
        			// Each quote is doubled and the value wrapped in quotes so separators and line
        			// breaks inside values survive; for example say "hi" is written as "say
        			// ""hi""".
        			for (int j = 0; j < s.length(); j++) {
        				char c = s.charAt(j);
        				b.append(c == '"' ? "\"\"" : c);
        			}
        			writeText(zip, ",\"");
        			writeText(zip, b.toString());
        			writeText(zip, "\"");
        		}
    			// Rows end with a bare \n, which CsvParser accepts as a line end.
    			writeText(zip, "\n");
        	}
        	
        	// close entry
        	zip.closeEntry();
        }		
		} finally {
			// Closing in finally finishes the archive even when writing a table fails.
			zip.close();
		}
	}

	void writeText(ZipOutputStream zip, String txt) throws IOException {
		// All text is encoded as UTF-8, the charset CsvParser reads with.
		byte[] content = txt.getBytes(StandardCharsets.UTF_8);
		zip.write(content);
	}
}

/*
 * Imports a zip archive that holds one CSV entry per table into the project. Each entry name
 * without .csv picks the table, column 0 of every row is the record id, and the other header names
 * are matched to fields. Records from all entries are collected first and merged with the id
 * registry in one call at the end.
 */
package app.export;

import app.data.AbstractAttribute;
import app.data.IdRegistry;
import app.data.Record;
import app.data.Scope;
import app.data.Tracker;
import app.text.NumericFormatter;
import app.notify.WrongFormatException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

// a class for importing CSV data into a project.
// Data is retrieved from a compressed file with one separate file for each table.
public class CsvImporter {
	
	public CsvImporter(Tracker project) {
		this.project = project;
	}
	
	Tracker project;
	static final String CSV_EXT = ".csv";
	
	// imports content from a compressed CSV file
	public void importCsv(File f) throws IOException {
		// A missing file is not an error: the method returns without opening anything.
		if (!f.exists()) return;
		DateConverter model = new DateConverter(NumericFormatter.getDateFormat());
		IdRegistry cache = new IdRegistry(project); 
		ArrayList records = new ArrayList(1000);
		ZipFile page = new ZipFile(f);

		// read entries
		try {
			Enumeration entries = page.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)entries.nextElement();
				// Only entries ending in .csv are read; for example people.csv names table people,
				// which is looked up with that name for both arguments.
				if (entry == null || !entry.getName().endsWith(CSV_EXT)) continue;
				String tableName = entry.getName().substring(0, entry.getName().length() - CSV_EXT.length());
				Scope table = project.getSheet().findItem(tableName, tableName);
				if (table == null) continue; 
				
				// load rows
				CsvParser parser = new CsvParser(page.getInputStream(entry));
				ArrayList header = parser.readRow();
				// A header with at most one column has no value columns beside the id column, so
				// the whole entry is skipped.
				if (header.size() <= 1) continue;
				
				// match fields
				AbstractAttribute[] attrs = new AbstractAttribute[header.size()];
				// Slot 0 stays null because column 0 holds the row id; header names that match no
				// field also stay null, and their cells are ignored.
				for(int i = 1; i < attrs.length; i++)
					attrs[i] = table.findField("", (String)header.get(i));
				
				// load values
				while (!parser.atEnd()) {
					ArrayList row = parser.readRow();
					// Every data row must have exactly as many cells as the header.
					if (row.size() != attrs.length)
						throw new WrongFormatException(); 
					// create row record
					long id = cache.idFor((String)row.get(0));
					// Imported records get zero for both the modified time and the flags.
					Record rec = new Record(table, id, 0, 0);						

					// copy values
					for(int i = 1; i < attrs.length; i++) 
						if (attrs[i] != null) attrs[i].parse(cache, model, rec, (String)row.get(i));
					records.add(rec);
				}												
			}
			// The single merge runs only after every entry has parsed, so a format error in a
			// later table skips it for the records read so far.
			project.merge(cache, records);
		} catch (IOException e) {
			// On a read failure the archive is closed, any error from closing is dropped, and the
			// original exception is rethrown.
			try {
				page.close();
			} catch (IOException x) {}
			throw e;
		} 
		page.close();
	}

}

package app.export;

import app.data.AbstractAttribute;
import app.data.Record;
import app.data.Scope;
import app.data.Tracker;
import app.data.ValueConverter;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Walks records table by table and hands them to subclass output methods. Whenever the table
 * changes, exportRecord rebuilds the column list and sends a header through beginTable before
 * writing rows with writeLine. Both export methods finish with end, and begin is left to the
 * caller.
 */
public abstract class TableExporter {

	public TableExporter(Tracker project, ValueConverter model) {
		this.project = project;
		this.storage = model;
	}
	
	// data store
	Tracker project;
	ValueConverter storage;

	// export state
	Scope table;
	/**
	 * Slots 0 to 2 stay null for the id, flags and modified cells; exportable attributes start at
	 * index 3.
	 */
	AbstractAttribute[] columns;
	String[] values;
	
	// export all items in data store
	void exportAll() throws IOException {
		for(Object item : project.getSheet().items()) {
			Scope t = (Scope)item;
			ArrayList records = project.rowsOf(t, false);
			for(Object rec : records) 
				exportRecord((Record)rec);
		}
		end();
	}

	// export selected items from data store, grouped by table
	@SuppressWarnings("unchecked")
	void exportSorted(ArrayList records) throws IOException {
		// Sorting by table code keeps each table's records together, since exportRecord starts a
		// new table block whenever the table changes.
		records.sort(new ModifiedComparator(this));
		for(Object rec : records) 
			exportRecord((Record)rec);
		end();
	}
	
	// export single record
	@SuppressWarnings("unchecked")
	void exportRecord(Record rec) throws IOException {
		// Tables are compared by identity, so the header is sent once per run of records from the
		// same table.
		if (table != rec.getTable()) {
			table = rec.getTable();
			ArrayList attrs = new ArrayList<AbstractAttribute>();
			attrs.add(null);
			attrs.add(null);
			attrs.add(null);
			for(Object field : table.getFieldList()) {
				AbstractAttribute a = (AbstractAttribute)field;
				if (!a.isExportable()) continue;
				attrs.add(a);
			}
			columns = (AbstractAttribute[])attrs.toArray(new AbstractAttribute[attrs.size()]);
			values = new String[columns.length];
			String[] descriptions = new String[columns.length];
			values[0] = "id";
			values[1] = "flags";
			values[2] = "modified";
			descriptions[0] =
			descriptions[1] = 
			descriptions[2] = "";
			// Labels go out as the first header array and attribute names as the second, with
			// empty descriptions for the three fixed columns.
			for (int i = 3; i < columns.length; i++) {
				values[i] = columns[i].getLabel();
				descriptions[i] = columns[i].getName();
			}

			beginTable(table.getName(), table.getQualifiedName(), values, descriptions);
			// A fresh array keeps later rows from overwriting the header array handed to
			// beginTable.
			values = new String[columns.length];
		}
		values[0] = Long.toHexString(rec.getId());
		values[1] = Integer.toHexString(rec.getKind());
		// All three fixed cells are lowercase hex, and the timestamp is divided by 1000 first; for
		// example id 255 gives "ff" and timestamp 5000 gives "5".
		values[2] = Long.toHexString(rec.getTimestamp() / 1000L);
		// Starting at 1 does no harm because slots 1 and 2 hold null and are skipped.
		for (int i = 1; i < columns.length; i++) 
			if (columns[i] != null) values[i] = columns[i].render(storage, rec);
		writeLine(values);
	}

	// overriden export methods
	abstract void begin(OutputStream output) throws IOException;
	/**
	 * Implemented by subclasses: beginTable gets the header labels and names, writeLine gets each
	 * row, and end closes the output.
	 */
	abstract void beginTable(String name, String qualifiedName, String[] hashes, String[] names) throws IOException;
	abstract void writeLine(String[] params) throws IOException;
	abstract void end() throws IOException;
}

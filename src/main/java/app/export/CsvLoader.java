/*
 * Base for loaders that turn parsed table rows into records and merge them into a project. A
 * subclass's load calls open with each table's header, then addRow for each row, then flush to
 * merge. Records and the id registry persist across several open calls until flush, which drops
 * the registry so the next open starts a new one.
 */
package app.export;

import app.data.AbstractAttribute;
import app.data.IdRegistry;
import app.data.Record;
import app.data.Scope;
import app.data.Tracker;
import app.data.ValueConverter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class CsvLoader {
	
	public CsvLoader(Tracker project, ValueConverter model, boolean keepTracks) {
		this.project = project;
		this.storage = model;
		this.cacheEnabled = keepTracks;
		records = new ArrayList<>(1000);
	}
	
	
	Tracker project;
	ValueConverter storage;
	IdRegistry cache;
	ArrayList records;
	
	// pointer to columns in current table
	Scope table;
	AbstractAttribute[] columns;
	/**
	 * Positions of the id, flags and modified columns in the current header, or -1 when absent.
	 */
	int idIndex, flagsIndex, modifiedIndex;
	boolean cacheEnabled;
	
	public abstract void load(InputStream inputStream) throws IOException;
	
	public boolean open(String appName, String appPublisher, List header, List readableHeader) {
		// Created on the first open after construction or a flush, then shared by all tables until
		// flush.
		if (cache == null) 
			cache = new IdRegistry(project);
		modifiedIndex = flagsIndex = idIndex = -1;
		columns = null;
		table = project.getSheet().findItem(appName,  appPublisher);
		if (table == null) return false;		
		columns = new AbstractAttribute[header.size()];
		int hl = readableHeader == null ? 0 : readableHeader.size();
		for(int i = 0; i < columns.length; i++) {
			// The three reserved column names leave their slot in columns null, so addRow never
			// passes those cells to an attribute.
			switch((String)header.get(i)) {
			case "id": 
				idIndex = i;
				break;
			case "flags":
				flagsIndex = i;
				break;
			case "modified":
				modifiedIndex = i;
				break;
			default:
				// Readable names are matched by position; a shorter or null readable header gives
				// an empty name for the remaining columns.
				columns[i] = table.findField((String)header.get(i), i < hl ? (String)readableHeader.get(i) : "");
				break;
			}
		}
		// Without an id column, or with a single column, the table is rejected and addRow ignores
		// rows until the next successful open.
		if (idIndex < 0 || columns.length <= 1) {
			table = null;
			columns = null;
			return false;
		}
		return true;
	}
	
	private long parseHexField(int colIndex, List row) {
		// A missing column, a blank cell or text that is not hex all read as 0; for example "1f"
		// gives 31.
		if (colIndex < 0 || colIndex >= row.size()) return 0;
		String s = ((String)row.get(colIndex)).trim();
		if (s.length() == 0) return 0;
		try {
			return Long.parseLong(s, 16);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	
	public void addRow(List row) {
		if (table == null || idIndex < 0 || idIndex >= row.size()) 
			return;
		
		// create row record
		long id = cacheEnabled ? 
		  cache.idFor((String)row.get(idIndex)) : cache.parseId((String)row.get(idIndex));
		
		// The id cell is mapped through idFor when tracking is on, else through parseId; modified
		// and flags come from the hex cells.
		Record rec = new Record(table, id,
				  parseHexField(modifiedIndex, row),
				  (int)parseHexField(flagsIndex, row));
		
		// copy values
		int maxCount = columns.length <= row.size() ? columns.length : row.size();
		for(int i = 0; i < maxCount; i++) 
			if (columns[i] != null) columns[i].parse(cache, storage, rec, (String)row.get(i));
		records.add(rec);		
	}
	
	public void flush() {
		// The merge is skipped when nothing was added; either way the list is emptied and the
		// registry dropped.
		if (cache != null && records.size() > 0) 
			project.merge(cache, records);
		records.clear();
		cache = null;
	}
}

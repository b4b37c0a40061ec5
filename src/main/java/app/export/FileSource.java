package app.export;

import app.ui.Drawable;

import java.io.FileNotFoundException;
import java.io.IOException;

// Open file from disk
public class FileSource  {

	public FileSource(String s) throws IOException {
		if (!s.toLowerCase().startsWith(PREFIX)) 
			throw new FileNotFoundException(); 
		String fn = s.substring(PREFIX.length());
		document = new FlztArchive(fn, false);
		// A data hash mismatch in the archive sets the mode to PASSWORD; otherwise it is NONE.
		mode = document.hasDataHashMismatch() ? AccessMode.PASSWORD : AccessMode.NONE;
	}
	
	// document fields
	public static final String PREFIX = "file://";
	public static final String[] PREFIXES = { PREFIX };
	FlztArchive document;
	AccessMode mode;
	
	// get native document
	public FlztArchive getDocument() { return document; }

	public Drawable getLogo() { return document == null ? null : document.getDocument().getLogo(); }
	
	public String getTitle() {
		return document == null ? "" : document.getDocument().getTitle(); 
	}

	public String getAuthor() {
		// The author text comes from the document's subtitle.
		return document == null ? "" : document.getDocument().getSubtitle();
	}

	// retrieve content's access mode 
	public AccessMode getMode() { return mode; }
	
	// open a page as an export job
	public ExportJob openPage(String path, String password) throws IOException {
		return new ExportTask(document, password);
	}
}

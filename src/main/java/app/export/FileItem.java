package app.export;

import app.data.IdGenerator;
import app.data.Record;
import app.data.SequentialIdGenerator;
import app.data.Tracker;

import java.io.IOException;

// A file in the archive, modelled as an export job (or import)
public class FileItem extends ExportJob {
	
	public static final int FLAG_LOAD = 1; // on start, run an importer on the archive
	public static final int FLAG_SAVE = 2; // on end, run an exporter on the archive
	public static final int FLAG_SKIP_CHECK = 4; // tested in process()
	public static final int FLAG_FORWARD = 8; // on start, hand the tracker to its sheet

	public FileItem(FlztArchive document, Project exported, String schemaText, int flags) {
		this.document = document;
		this.exported = exported;
		this.schemaText = schemaText;
		this.flags = flags;
		// Each item starts its id sequence at a random value from 0 to 511, since the cast
		// truncates Math.random() * 512.
		this.idGenerator = new SequentialIdGenerator( (int)(Math.random() * 512));
		
	}

	String schemaText;
	int flags;
	FlztArchive document; // may be null
	Project exported;
	IdGenerator idGenerator;	
	
	@Override
	public void finish() {
		
	}

	@Override
	public Project getDocument() {
		return this.exported;
	}

	@Override
	public IdGenerator getTracker() {
		return this.idGenerator;
	}
	
	@Override
	public String getSchemaText() {
		return this.schemaText;
	}

	@Override
	public String getEntryPrefix() {
		// Without an archive, entries get no prefix.
		return this.document == null ? "" : this.document.archivePath;
	}

	@Override
	public boolean isReady() {
		// Only an item that saves goes through onEnd when its session closes.
		return (flags & FLAG_SAVE) != 0;
	}

	@Override
	public void onItem(long itemNo, Record rec) {
	}

	@Override
	public boolean process(Tracker t) {
		if ((flags & FLAG_SKIP_CHECK) != 0) 
			return false;
		else 
			return false;
	}

	@Override
	public void onStart(Tracker t) throws IOException {
		// FLAG_LOAD takes precedence, so FLAG_FORWARD is ignored when both are set; with no
		// archive, loading does nothing.
		if ((flags & FLAG_LOAD) != 0) {
			if (document != null) document.readData(new JsonImporter(t));
		} else if ((flags & FLAG_FORWARD) != 0) {
			t.getSheet().fireEvents(t);
		}
	}

	@Override
	public void onEnd(Tracker t) throws IOException {
		// Export runs only when there is an archive and FLAG_SAVE is set.
		if (document != null && (flags & FLAG_SAVE) != 0) 
			document.save(new JsonExporter(t));		
	}

}

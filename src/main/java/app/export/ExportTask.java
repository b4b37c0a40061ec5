package app.export;

import app.data.IdGenerator;
import app.data.Record;
import app.data.SequentialIdGenerator;
import app.data.Tracker;

import java.io.IOException;

/*******************************************************************************

	Import/Export data procedure

*******************************************************************************/

public class ExportTask extends ExportJob {

// Attributes

	FlztArchive project;
	IdGenerator idGenerator;
	long lastTime;

// Constructor

	// Creates an import/export task.

	public ExportTask(FlztArchive project, String password) throws IOException {
		this.project = project;
		project.open(password);
		// The generator starts from a random value from 0 to 511.
		idGenerator = new SequentialIdGenerator((int) (Math.random() * 512));
		lastTime = 0;
		}

// Implementation

	// Returns the project document.

	@Override
	public Project getDocument() {
		return project.getDocument();
		}

	// Returns the schema text of the input/output archive.

	@Override
	public String getSchemaText() {
		return project.getSchemaText();
		}

	// Returns the auxiliary files' folder.

	@Override
	public String getEntryPrefix() {
		return project.archivePath;
		}

	// Returns the identifier generator of this task.

	@Override
	public IdGenerator getTracker() {
		return idGenerator;
		}

	// Returns whether the process's outcome is meaningful.

	@Override
	public boolean isReady() {
		// Zero means no item has been recorded since the import, so the outcome is not meaningful
		// yet.
		return (lastTime != 0);
		}

	// Records the last time received.

	@Override
	public void onItem(long moment, Record last) {
		lastTime = moment;
		}

	// Saves data once the source of events has finished successfully.

	@Override
	public boolean process(Tracker parent) throws IOException {
		project.save(new JsonExporter(parent));
		// Always true once saving returns; a failed save surfaces as IOException instead.
		return true;
		}

// Clean-up

	// Imports project data into the tracker.

	@Override
	public void onStart(Tracker parent) throws IOException {
		project.readData(new JsonImporter(parent));
		// Reset after the import, so only items received afterwards make the task ready.
		lastTime = 0;
		}

	// Saves the imported data.

	@Override
	public void onEnd(Tracker parent) throws IOException {
		project.save(new JsonExporter(parent));
		project.releaseLock();
		}

	// Releases the mutex after a cancellation.

	@Override
	public void finish() {
		project.releaseLock();
		}

	}

/*
 * Checks that task records survive two storage paths. The first is the archive's own data, written
 * when a save-flagged FileItem ends and read when a load-flagged one starts. The second is a CSV
 * zip written by ZipExporter and read by CsvImporter. model rebuilds a fresh sheet with a title
 * and a due column and a tracker bound to the given job, so every read-back starts empty; add
 * fills one record and registers it with the tracker.
 */
package app.export;

import app.calendar.DateKind;
import app.data.DateVariable;
import app.data.Record;
import app.data.Scope;
import app.data.Sheet;
import app.data.TextColumn;
import app.data.TextNormalizer;
import app.data.Tracker;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import static org.junit.jupiter.api.Assertions.*;

class ArchiveDataTest {
	/**
	 * Fixed millisecond value stored in every record's due field and expected back unchanged.
	 */
	static final long DUE = 1735603200000L; // 2024-12-31

	@TempDir
	Path dir;

	Scope tasks;
	TextColumn title;
	DateVariable due;
	Tracker tracker;

	void model(ExportJob job) throws Exception {
		Sheet sheet = new Sheet(new TextNormalizer() {
			@Override
			public boolean isKnown(String w) {
				return false;
			}
		});
		tasks = new Scope(sheet, "Tasks", "tasks", 1);
		title = new TextColumn(tasks, "title", "Title", 100, 2);
		due = new DateVariable(tasks, "due", "Due", DateKind.DATE, 3);
		// The sheet is recalculated before the Tracker is created over it.
		sheet.recalculate(new ArrayList());
		tracker = new Tracker(sheet, job);
	}

	Record add(long id, String text) {
		// The third argument is the current time in whole seconds.
		Record r = new Record(tasks, id, System.currentTimeMillis() / 1000, 0);
		title.setText(r, text);
		due.setValue(r, DUE);
		tracker.addRow(r);
		return r;
	}

	@Test
	void recordsSavedOnCloseComeBackOnOpen() throws Exception {
		String path = dir.resolve("tasks.flzt").toString();
		FlztArchive archive = new FlztArchive(path, true);
		archive.saveAs("schema\n", new Project(), "");
		FileItem closing = new FileItem(archive, archive.getDocument(), "tasks", FileItem.FLAG_SAVE);
		model(closing);
		// Quotes, a newline and a tab in the title check that the stored text keeps those
		// characters exactly.
		add(0x2a, "Buy \"milk\"\n\tand bread");
		// onEnd of the save-flagged item writes the tracker's rows into the archive.
		closing.onEnd(tracker);
		// a later designer Save of this archive keeps its records
		archive.saveAs("schema\n", new Project(), "");

		FlztArchive reopened = new FlztArchive(path, false);
		FileItem opening = new FileItem(reopened, reopened.getDocument(), "tasks", FileItem.FLAG_LOAD);
		model(opening);
		// onStart of the load-flagged item fills the new tracker from the reopened archive.
		opening.onStart(tracker);
		List rows = tracker.rowsOf(tasks, true);
		assertEquals(1, rows.size());
		Record back = (Record) rows.get(0);
		assertEquals(0x2a, back.getId());
		assertEquals("Buy \"milk\"\n\tand bread", title.getText(back));
		assertEquals(DUE, due.getValue(back));
	}

	@Test
	void csvZipHoldsOneFilePerTableAndReadsBack() throws Exception {
		model(new FileItem(null, new Project(), "tasks", 0));
		// The comma and quotes in this title must survive CSV quoting and still read back as one
		// field.
		add(1, "one, \"quoted\"");
		add(2, "two");
		File zip = dir.resolve("tasks.zip").toFile();
		new ZipExporter(tracker).exportZip(zip);
		try (ZipFile z = new ZipFile(zip)) {
			// One table gives exactly one entry, named after the table's alias with a .csv suffix.
			assertEquals(1, z.size());
			assertNotNull(z.getEntry("tasks.csv"));
		}

		// A fresh model ensures that the imported rows are the only rows in the tracker.
		model(new FileItem(null, new Project(), "tasks", 0));
		new CsvImporter(tracker).importCsv(zip);
		List<String> texts = new ArrayList<>();
		for (Object r : tracker.rowsOf(tasks, true)) {
			texts.add(title.getText((Record) r));
			assertEquals(DUE, due.getValue((Record) r));
		}
		// Sorting the titles makes the check independent of the order rows are imported in.
		texts.sort(null);
		assertEquals(List.of("one, \"quoted\"", "two"), texts);
	}
}

/*
 * Stores a comment with an alarm time on one Person record, renders it through a StreamSource
 * built on the tree's clock source, and parses that output into a second, fresh record. Both the
 * text and the alarm must come back.
 */
package app.alerts;

import app.data.CommentAttribute;
import app.data.PassthroughNormalizer;
import app.data.Record;
import app.data.Scope;
import app.data.Sheet;
import app.data.Tracker;
import app.export.SampleExportJob;
import app.export.StreamSource;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;

/** A comment's reminder is written into the archive's data and read back with its text. */
class CommentReminderTest {
	@Test
	void reminderSurvivesSavingAndLoading() throws Exception {
		Sheet sheet = new Sheet(new PassthroughNormalizer());
		SheetSession session = new SheetSession(new SampleExportJob(""), sheet, null, null);
		Scope person = new Scope(sheet, "Person", "Person", 1);
		// The scope is declared before the sheet is recalculated, and the filter is created only
		// after that.
		assertTrue(sheet.recalculate(new ArrayList()));
		session.createFilter();
		// The finally block stops the session's refresh even when an assertion fails.
		try {
			Tracker tree = session.getTree();
			CommentAttribute comments = person.getCommentAttribute();
			Record saved = person.createRecord(tree, null, 0);
			long alarm = 1766102400000L; // 2025-12-19 00:00 UTC
			comments.setComment(saved, alarm, "Call back");
			// as JsonExporter writes a record and JsonImporter reads it back
			StreamSource archive = new StreamSource(tree.getClockSource());
			// A fresh record, so its comment and alarm can only come from the parsed text.
			Record loaded = person.createRecord(tree, null, 0);
			comments.parse(null, archive, loaded, comments.render(archive, saved));
			assertEquals("Call back", comments.getComment(loaded));
			assertEquals(alarm, comments.getValue(loaded));
		} finally {
			session.stopRefresh();
		}
	}
}

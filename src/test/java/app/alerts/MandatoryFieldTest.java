package app.alerts;

import app.calendar.DateKind;
import app.data.DateVariable;
import app.data.FieldCheck;
import app.data.PassthroughNormalizer;
import app.data.Record;
import app.data.Scope;
import app.data.Sheet;
import app.export.SampleExportJob;
import app.text.Messages;
import app.ui.BoardView;
import app.ui.ColorPopup;
import app.ui.DateField;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.nio.file.Path;

import java.util.ArrayList;

import static org.junit.jupiter.api.Assertions.*;

/**
 * A mandatory date field as DateElement.build makes it (flag 0x8000 and the validator_mandatory
 * check): clearing it in the record form stores the empty value, and the record then fails its
 * check.
 */
class MandatoryFieldTest {
	@TempDir
	static Path home;

	@BeforeAll
	static void home() {
		System.setProperty("user.home", home.toString());
	}

	@Test
	void clearedMandatoryDateIsStoredAndTheRecordReportsIt() throws Exception {
		Sheet sheet = new Sheet(new PassthroughNormalizer());
		SheetSession session = new SheetSession(new SampleExportJob(""), sheet, null, null);
		Scope person = new Scope(sheet, "Person", "Person", 1);
		DateVariable born = new DateVariable(person, "B", "born", DateKind.DATE, 2);
		person.addCheck(new FieldCheck(Messages.get("validator_mandatory"), born));
		TimeColumnView slot = new TimeColumnView(session, born, 32 | 0x8000);
		assertTrue(sheet.recalculate(new ArrayList()));
		session.createFilter();
		try {
			Record r = person.createRecord(session.getTree(), null, System.currentTimeMillis() / 1000);
			born.setValue(r, 0L);
			RowSelector form = slot.getEditor();
			form.select(r);
			DateField editor = (DateField) form.getSelection();
			// the record form's editor pane (ChoiceSlot's board)
			BoardView board = new BoardView(new ColorPopup(SheetSessionTest.window()), null, editor);
			assertTrue(board.isModelComplete());
			// Backspace (key 65795) from the end, as in the record form
			int length = editor.getText().length();
			editor.handleEvent(board, 66306, false, false, false);
			for (int i = 0; i < length; i++)
				editor.handleEvent(board, 65795, false, false, false);
			for (int i = 0; i < 100 && !(born.isNull(r) && r.getTimestamp() > 0 && !session.refreshing); i++)
				Thread.sleep(50);
			assertTrue(born.isNull(r), "the cleared date is stored");
			assertFalse(board.isModelComplete());
			// the list's status icon shows a record that fails its checks as broken
			assertFalse(r.isActive());
		} finally {
			session.stopRefresh();
		}
	}
}

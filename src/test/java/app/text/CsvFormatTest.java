/*
 * Writes rows to CSV text and reads them back through a CsvFormat with two columns. Each row is a
 * plain String array of two elements. Cell maps a column to an array index. Rows is a
 * RecordHandler that hands out rows for writing, makes fresh arrays for reading, keeps the records
 * it is asked to save and notes an abort.
 */
package app.text;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.notify.WrongFormatException;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class CsvFormatTest {

	static class Cell extends Column {
		/**
		 * Index in the row array that this column reads and writes.
		 */
		final int index;

		Cell(String name, int index) {
			super(name);
			this.index = index;
		}

		@Override
		public void setValue(Object row, String value) {
			((String[]) row)[index] = value;
		}

		@Override
		public String getValue(Object row) {
			return ((String[]) row)[index];
		}
	}

	static class Rows extends RecordHandler {
		final List<String[]> rows = new ArrayList<>();
		boolean aborted;

		Rows(List<String[]> rows) {
			super(true);
			this.rows.addAll(rows);
		}

		@Override
		public Iterable rows() {
			return rows;
		}

		@Override
		public Object newRecord() {
			// Two slots, one per column of the format.
			return new String[2];
		}

		@Override
		public void saveRecord(Object obj) {
			// Saved records go into the same list that rows() returns, so a handler used for
			// reading is built with an empty list.
			rows.add((String[]) obj);
		}

		@Override
		public void abort() {
			aborted = true;
		}
	}

	/**
	 * The column order, name then note, sets the header line and the order of fields in the
	 * output.
	 */
	final CsvFormat format = new CsvFormat(List.of(new Cell("name", 0), new Cell("note", 1)));

	@Test
	void rowsComeBackThroughTheScanner() throws Exception {
		// One value has a leading space, a comma and quotes. The other has a newline and a
		// semicolon.
		String[] tricky = { " Smith, \"Jo\"", "two\nlines;x" };
		String text = format.writeToString(new Rows(List.of(tricky, new String[] { "plain", "" })));
		// Both tricky values come out quoted, with their inner quotes doubled. "plain" and the
		// empty note stay bare.
		assertEquals("name,note\n\" Smith, \"\"Jo\"\"\",\"two\nlines;x\"\nplain,\n", text);
		Rows back = new Rows(List.of());
		// Header names pick the columns, in any order.
		format.readString(back, text.replace("name,note", "note,name").replace("plain,", ",plain"));
		assertEquals(2, back.rows.size());
		// Even with the header columns swapped, index 0 is still filled from the name column.
		assertArrayEquals(new String[] { "two\nlines;x", " Smith, \"Jo\"" }, back.rows.get(0));
		assertArrayEquals(new String[] { "plain", "" }, back.rows.get(1));
	}

	@Test
	void shortLineIsRejected() {
		Rows back = new Rows(List.of());
		// The third line has one field for two columns.
		assertThrows(WrongFormatException.class, () -> format.readString(back, "name,note\na,b\nc\n"));
		// The failed read also calls abort on the handler.
		assertTrue(back.aborted);
	}
}

/*
 * Parses settings text into a tree and writes the tree back out. The tree has a root group with a
 * string, an int and an element list, and each list element is a row group. Each setting takes its
 * group and key in its constructor. List elements are made by an ItemFactory from the tag that
 * follows '!'. The round trip must give back the source text exactly. The parser must skip unknown
 * keys and elements and reject a key with no '='.
 */
package app.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ParserTest {

	/** A tagged block in a list, as the designer's elements are. */
	static class Row extends Group {
		final StringSetting label = new StringSetting(this, "label");
		final IntSetting width = new IntSetting(this, "width");

		Row(UndoHistory history) {
			super(history);
		}

		@Override
		public String getName() {
			return "row";
		}
	}

	static class Doc extends RootGroup {
		final StringSetting title = new StringSetting(this, "title");
		final IntSetting color = new IntSetting(this, "color");
		final ElementList rows = new ElementList(this, "rows", new ItemFactory() {
			@Override
			public FormItem create(UndoHistory history, String typeName) {
				// Any tag other than row gets null, and the second test shows that such an element
				// is left out of the list.
				return typeName.equals("row") ? new Row(history) : null;
			}
		});

		String write() {
			// The text that writeTo produces is collected by the SourceWriter.
			SourceWriter writer = new SourceWriter();
			writeTo(writer);
			return writer.getText();
		}
	}

	/**
	 * The title holds escaped quotes, a newline and a tab, and one label holds a comma inside
	 * quotes. The tab indentation, the comma placement and the missing comma after each last entry
	 * are the exact form that write() produces.
	 */
	static final String TEXT = "{\n"
			+ "\ttitle = \"Say \\\"hi\\\"\\n\\tnow\",\n"
			+ "\tcolor = 255,\n"
			+ "\trows [\n"
			+ "\t\t!row {\n"
			+ "\t\t\tlabel = \"a, b\",\n"
			+ "\t\t\twidth = -3\n"
			+ "\t\t},\n"
			+ "\t\t!row {\n"
			+ "\t\t\twidth = 7\n"
			+ "\t\t}\n"
			+ "\t]\n"
			+ "}";

	@Test
	void settingsTreeIsParsedAndWrittenBack() {
		Doc doc = new Doc();
		assertTrue(doc.parse(new Parser(TEXT)));
		assertEquals("Say \"hi\"\n\tnow", doc.title.getValue());
		assertEquals(2, doc.rows.size());
		assertEquals("a, b", ((Row) doc.rows.get(0)).label.getValue());
		assertEquals(7, ((Row) doc.rows.get(1)).width.getValue());
		// The output matches the source byte for byte, so the writer's layout must stay exactly as
		// TEXT spells it.
		assertEquals(TEXT, doc.write());
	}

	@Test
	void unknownEntriesAreSkippedAndHexIsRead() {
		Doc doc = new Doc();
		// Covers an unknown key holding a tagged block with a nested mixed list, a hex value, an
		// empty entry between commas, an unknown element tag, and trailing commas in both the list
		// and the root.
		assertTrue(doc.parse(new Parser("{ extra !x { a = 1, b [ 2, \"3\" ] }, color = #1F, , rows [ !other { }, ], }")));
		assertEquals(31, doc.color.getValue());
		assertEquals(0, doc.rows.size());
		// A key followed by a value with no '=' makes the parse return false.
		assertFalse(new Doc().parse(new Parser("{ title \"no equals sign\" }")));
	}
}

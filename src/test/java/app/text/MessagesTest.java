/*
 * Loads tab-separated translation text into Messages and checks the effect. Message objects
 * fetched earlier by key must now give the loaded texts. Each input has a header row, then one key
 * and text per line. A fallback map fills in keys that a translation lacks.
 */
package app.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.notify.WrongFormatException;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.junit.jupiter.api.Test;

class MessagesTest {

	static ByteArrayInputStream tsv(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	void translationFileIsReadAndApplied() throws Exception {
		var open = Messages.get("test_open");
		// These objects are fetched before anything is loaded. The same objects later return the
		// loaded texts.
		var save = Messages.get("test_save");
		Map english = Messages.loadMap(tsv("key\ttext\ntest_open\tOpen\ntest_save\tSave\n"));
		// The input has a CRLF header, an escaped tab and a blank line. Lines starting with '&'
		// continue the previous key's text on a new line. The last of these holds only spaces and
		// adds nothing to test_note.
		Messages.load(tsv("key\ttext\r\n"
				+ "test_open\tÖffnen\\tnow\n"
				+ "\n"
				+ "test_note\tfirst line\n"
				+ "&\tsecond \\\\ line\n"
				+ "&\t  \n"), null);
		assertEquals("Öffnen\tnow", open.getText());
		assertEquals("first line\nsecond \\ line", Messages.get("test_note").getText());
		// Keys missing from the translation come from the fallback map.
		Messages.apply(Messages.loadMap(tsv("key\ttext\ntest_open\tÖffnen\n")), english);
		assertEquals("Öffnen", open.getText());
		assertEquals("Save", save.getText());
	}

	@Test
	void lineWithoutValueIsWrongFormat() {
		// A line with no tab has no text column.
		assertThrows(WrongFormatException.class, () -> Messages.loadMap(tsv("key\ttext\nalone\n")));
	}
}

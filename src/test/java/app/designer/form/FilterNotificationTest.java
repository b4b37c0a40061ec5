/*
 * Builds a one-table schema through the designer document, lays it out into a running session and
 * checks two things: a filter flagged for notification yields notification items, and a filter
 * script with trailing text makes recalculation fail. Each test first sets the user home to a
 * temporary folder. It then exports the schema text and lays out a FileItem made from the
 * document's own settings and text. Finally it recalculates the resulting settings before anything
 * else is used.
 */
package app.designer.form;

import static org.junit.jupiter.api.Assertions.*;

import app.alerts.SheetSession;
import app.data.DoubleAttribute;
import app.data.PassthroughNormalizer;
import app.data.Scope;
import app.export.FileItem;
import app.export.Project;
import app.ui.Theme;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A filter whose "notification" setting is on feeds the notifications without being switched on. */
class FilterNotificationTest {
	/**
	 * One table with a single real field, price, and one filter marked for notification whose
	 * script keeps prices above 100.
	 */
	static final String SCHEMA = """
			{
				title = "Shop",
				structures [
					{ key = "$ord", name = "orders", caption = "Orders",
						fields [ !real { key = "$pri", name = "price", caption = "Price" } ],
						filters [ { key = "$exp", caption = "Expensive", notification = "yes", script = "price > 100" } ] }
				]
			}""";

	@Test
	void notifyingFilterMakesANotificationForEachMatchingRecord(@TempDir Path home) throws Exception {
		// Code that reads user.home during the run sees the temporary folder rather than the real
		// home directory.
		System.setProperty("user.home", home.toString());
		FormDocument document = new FormDocument(new Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(document.export(SCHEMA, new Project()));
		FormLayout layout = document.layout(new FileItem(null, document.toSettings(), document.toText(), 0),
				new PassthroughNormalizer());
		assertTrue(layout.getSettings().recalculate(layout.getErrors()));
		SheetSession session = layout.getRenderer();
		// The filter is created before any record exists, and the two records are added
		// afterwards.
		session.createFilter();
		Scope orders = layout.findUnit(document.findView("$ord"));
		DoubleAttribute price = (DoubleAttribute) orders.findFieldByAlias("price");
		price.set(orders.createRecord(session.getTree(), null, 0), 150.0);
		price.set(orders.createRecord(session.getTree(), null, 0), 50.0);
		// 150 passes price > 100 and 50 does not, so exactly one item is collected.
		assertEquals(1, session.collectItems().size());
	}

	@Test
	void aFilterScriptWithTextLeftOverIsAnError(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		FormDocument document = new FormDocument(new Theme(0x404040, 0xf8f8f8, 0.18));
		// The extra 100 after the comparison is leftover text, yet export still succeeds; the
		// error only surfaces when recalculate returns false.
		assertTrue(document.export(SCHEMA.replace("price > 100", "price > 100 100"), new Project()));
		FormLayout layout = document.layout(new FileItem(null, document.toSettings(), document.toText(), 0),
				new PassthroughNormalizer());
		assertFalse(layout.getSettings().recalculate(layout.getErrors()));
	}
}

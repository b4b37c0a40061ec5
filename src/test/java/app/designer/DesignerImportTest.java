/*
 * Starts the whole program through its main entry and waits for its main screen. Then, on the
 * Swing event thread, it opens a prepared archive in the designer and imports a zip with two
 * product rows. Closing the workspace must write those rows into the archive. A later test session
 * loads them and gets a third row added, and closing that session must leave the stored prices
 * unchanged. storedPrices opens the archive separately each time, so the checks read the saved
 * file rather than the running session.
 */
package app.designer;

import static org.junit.jupiter.api.Assertions.*;

import app.alerts.SheetSession;
import app.data.DoubleAttribute;
import app.data.Record;
import app.data.Scope;
import app.data.Tracker;
import app.designer.form.FormDocument;
import app.export.FileItem;
import app.export.FlztArchive;
import app.export.Project;
import app.filebrowser.BrowserSettings;
import app.filebrowser.LocalFile;
import app.ui.BaseWindow;
import app.ui2.ConversationView2;
import hu.evlelix.felizto.Felizto;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A zip of CSV files imported through the designer of the running program: the rows are written
 * into the archive when the session closes; a later test run (no save flag) writes nothing.
 */
class DesignerImportTest {

	/**
	 * getDeclaredField sees only the fields declared on the object's own class, not inherited
	 * ones; setAccessible lets private fields be read.
	 */
	static Object get(Object o, String name) throws ReflectiveOperationException {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The prices of the products stored in the archive's data. */
	static List<Double> storedPrices(String path, FormDocument schema) throws Exception {
		FlztArchive archive = new FlztArchive(path, false);
		archive.open("");
		// FLAG_LOAD together with the schema text makes the onStart call below fill the tracker
		// from the archive's data.
		FileItem item = new FileItem(archive, archive.getDocument(), schema.toText(), FileItem.FLAG_LOAD);
		app.data.Sheet sheet = schema.layout(item, new app.data.PassthroughNormalizer()).getSettings();
		sheet.recalculate(new ArrayList());
		Tracker tracker = new Tracker(sheet, item);
		item.onStart(tracker); // JsonImporter over the data entry
		archive.releaseLock();
		Scope products = sheet.findItem("products", "products");
		List<Double> prices = new ArrayList<>();
		for (Object r : tracker.rowsOf(products, true))
			prices.add(((DoubleAttribute) products.findFieldByAlias("f1")).get((Record) r));
		// Sorted so that the comparison does not depend on row order.
		prices.sort(null);
		return prices;
	}

	@Test
	void importedRowsAreSavedWhenTheSessionClosesButTestRunsSaveNothing(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		System.setProperty("felizto.reportUrl", "http://127.0.0.1:1/x");
		String path = home.resolve("shop.flzt").toString();
		FormDocument schema = new FormDocument(new app.ui.Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(schema.export(DesignerExportTest.SCHEMA, new Project()));
		new FlztArchive(path, true).saveAs(schema.toText(), schema.toSettings(), "");
		File zip = home.resolve("data.zip").toFile();
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("products.csv"));
			// Two rows with ids 1 and 2 and prices 3 and 7, the values expected back from the
			// archive later.
			out.write("id,f1\n1,3\n2,7\n".getBytes(StandardCharsets.UTF_8));
		}

		Felizto.main(new String[0]);
		Object launcher = null;
		// Polls every 100 ms for up to 300 tries (about 30 s) until the main screen exists and its
		// launcher has a homeView.
		for (int i = 0; i < 300 && (launcher == null || get(launcher, "homeView") == null); i++) {
			Thread.sleep(100);
			BaseWindow w = BaseWindow.getInstance();
			if (w != null && w.getClass().getSimpleName().equals("MainScreen"))
				launcher = get(w, "launcher");
		}
		DesignerView designer = (DesignerView) get(launcher, "homeView");
		ConversationView2 workspace = designer.conversationView;
		SwingUtilities.invokeAndWait(() -> {
			try {
				FlztArchive opened = new FlztArchive(path, false);
				opened.open("");
				designer.openDocument(opened);
				designer.importPack(new LocalFile(new BrowserSettings(designer.getTheme()), zip));
			} catch (Exception e) {
				fail(e);
			}
		});
		SheetSession session = (SheetSession) get(workspace, "conversation");
		assertNotNull(session, "the imported rows run in the workspace");
		// Once it is closed, the workspace must hold no session and the imported prices must be in
		// the archive.
		SwingUtilities.invokeAndWait(workspace::confirmClose); // as the close command does
		assertNull(get(workspace, "conversation"));
		assertEquals(List.of(3.0, 7.0), storedPrices(path, schema));

		// A test run loads the stored rows; a row added in it is not written back.
		SwingUtilities.invokeAndWait(() -> designer.startSession(false));
		session = (SheetSession) get(workspace, "conversation");
		assertEquals(2, session.countItems());
		Scope products = session.getModel().findItem("products", "products");
		// A third row with price 5 is added straight to the session's tree.
		Record sample = new Record(products, 99, 0, 0);
		((DoubleAttribute) products.findFieldByAlias("f1")).set(sample, 5.0);
		session.getTree().addRow(sample);
		SwingUtilities.invokeAndWait(workspace::confirmClose);
		assertNull(get(workspace, "conversation"));
		// After this close, the archive must still hold only 3 and 7.
		assertEquals(List.of(3.0, 7.0), storedPrices(path, schema));
	}
}

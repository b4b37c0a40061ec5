/*
 * Writes an archive from a schema text and opens it in a DesignerView on the Swing event thread.
 * The designer then exports the data as a zip of CSV files and loads a copy. The test checks that
 * the original archive's lock file exists while it is open and is gone after the copy loads. The
 * CSV rows are then checked against the schema's formula, which makes each total twice its price.
 */
package app.designer;

import static org.junit.jupiter.api.Assertions.*;

import app.designer.form.FormDocument;
import app.export.FlztArchive;
import app.export.Project;
import app.filebrowser.LocalFile;
import app.ui.RecentHistory;
import app.ui.Theme;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * An existing archive opened in the designer, its data exported as a zip of CSV files, then saved
 * as a copy (the original archive is released).
 */
class DesignerExportTest {
	/**
	 * Shared with DesignerImportTest: one products table with a price f1, a computed total f2 = f1
	 * * 2, and a filter named Cheap.
	 */
	static final String SCHEMA = "{\n\ttitle = \"Shop\",\n\towner = \"Me\",\n\tstructures [\n\t\t{\n"
			+ "\t\t\tdesigner_x = 2.0,\n\t\t\tdesigner_y = 1.0,\n\t\t\tkey = \"$pro\",\n\t\t\tname = \"products\",\n"
			+ "\t\t\tcaption = \"Products\",\n\t\t\tfields [\n\t\t\t\t!real {\n\t\t\t\t\tkey = \"$f1k\",\n"
			+ "\t\t\t\t\tname = \"f1\",\n\t\t\t\t\tcaption = \"Price\"\n\t\t\t\t},\n\t\t\t\t!real {\n\t\t\t\t\tkey = \"$f2k\",\n"
			+ "\t\t\t\t\tname = \"f2\",\n\t\t\t\t\tcaption = \"Total\",\n\t\t\t\t\tsource = \"f1 * 2\",\n"
			+ "\t\t\t\t\tscript = \"calculator\"\n\t\t\t\t}\n\t\t\t],\n\t\t\tfilters [\n"
			+ "\t\t\t\t{\n\t\t\t\t\tkey = \"$che\",\n\t\t\t\t\tcaption = \"Cheap\",\n\t\t\t\t\tscript = \"f1 > 2\"\n"
			+ "\t\t\t\t}\n\t\t\t]\n\t\t}\n\t]\n}";

	@Test
	void archiveOpensInTheDesignerExportsAndSavesACopy(@TempDir Path home) throws Exception {
		// Anything the program writes under the home folder lands in the temporary directory.
		System.setProperty("user.home", home.toString());
		String path = home.resolve("shop.flzt").toString();
		FormDocument document = new FormDocument(new Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(document.export(SCHEMA, new Project()));
		FlztArchive archive = new FlztArchive(path, true);
		archive.saveAs(document.toText(), document.toSettings(), "");
		// The lock is released so that the designer can open the archive again.
		archive.releaseLock();
		File zip = home.resolve("data.zip").toFile();
		// The designer is built and used on the event dispatch thread; a failure inside surfaces
		// as an exception from invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			DesignerView designer = new DesignerView(new DesignerViewTest.TestWindow(), null, null, new RecentHistory(), null);
			try {
				FlztArchive opened = new FlztArchive(path, false);
				opened.open("");
				designer.openDocument(opened);
				assertEquals("Products", ((app.designer.form.Form) designer.canvas.map.structures.get(0)).captionField.getValue());
				designer.exportPack(new LocalFile(new app.filebrowser.BrowserSettings(designer.getTheme()), zip));
				// While the opened archive is in use, a lock file named after it sits beside it.
				assertTrue(home.resolve(".lock.shop.flzt#").toFile().exists());
				designer.loadDocument(new LocalFile(new app.filebrowser.BrowserSettings(designer.getTheme()), home.resolve("copy.flzt").toFile()));
			} catch (Exception e) {
				fail(e);
			}
			assertEquals(new ArrayList<>(), designer.layoutErrors);
		});
		// Loading the copy has released the original archive's lock.
		assertFalse(home.resolve(".lock.shop.flzt#").toFile().exists());
		FlztArchive copy = new FlztArchive(home.resolve("copy.flzt").toString(), false);
		copy.open("");
		assertTrue(copy.getSchemaText().contains("script = \"f1 > 2\""));
		copy.releaseLock();
		try (ZipFile z = new ZipFile(zip)) {
			ArrayList<String> names = new ArrayList<>();
			for (ZipEntry e : java.util.Collections.list(z.entries()))
				names.add(e.getName());
			assertTrue(names.stream().anyMatch(n -> n.endsWith(".csv")), names.toString());
			// the formulas ran on the sample data: every total is twice its price
			String[] rows = new String(z.getInputStream(z.getEntry("products.csv")).readAllBytes()).split("\n");
			List<String> header = List.of(rows[0].split(","));
			assertTrue(rows.length > 1);
			for (int i = 1; i < rows.length; i++) {
				// Quotes are stripped, and the -1 limit keeps trailing empty cells, so an empty
				// price still lines up with its total.
				String[] cells = rows[i].replace("\"", "").split(",", -1);
				String price = cells[header.indexOf("f1")], total = cells[header.indexOf("f2")];
				// Price and total must be empty together; otherwise the total must equal twice the
				// price, within 1e-9.
				assertEquals(price.isEmpty(), total.isEmpty(), rows[i]);
				if (!price.isEmpty())
					assertEquals(2 * Double.parseDouble(price), Double.parseDouble(total), 1e-9, rows[i]);
			}
		}
	}
}

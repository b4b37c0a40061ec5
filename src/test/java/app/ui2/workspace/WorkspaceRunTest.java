/*
 * Builds an archive with a Customers table and an Orders table, then opens it through main. Orders
 * has a link to customers, a summed price, a total computed from the price and an Expensive
 * filter. The schema's background address points at a local HTTP server that counts downloads.
 * Five ordered tests share the static workspace: tile layout, background caching, a new order
 * typed into its form, the filter feeding the notifications tile, and close saving the data. The
 * order matters: test 4 needs the order priced at 150 from test 3, and test 5 looks for that price
 * in the saved archive.
 */
package app.ui2.workspace;

import static org.junit.jupiter.api.Assertions.*;

import app.alerts.SheetSession;
import app.data.DoubleAttribute;
import app.data.Record;
import app.data.Scope;
import app.designer.form.FormDocument;
import app.export.FlztArchive;
import app.ui.BaseWindow;
import app.ui.ComponentPane;
import app.ui.ImageCaption;
import app.ui.Theme;
import app.ui.filter.ToggleFilter;
import app.ui2.ConversationView2;
import app.ui2.ProductEntry;
import app.ui2.ReportEntry;
import com.sun.net.httpserver.HttpServer;
import hu.evlelix.felizto.Felizto;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;
import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The running form as the program opens it: a .flzt saved the way the designer saves it, given on
 * the command line, its background from a local HTTP server; then the workspace is driven.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorkspaceRunTest {
	/**
	 * PORT is replaced by the server's real port before export. The total formula doubles the
	 * price, so 150 becomes 300, and the filter matches prices above 100.
	 */
	static final String SCHEMA = """
			{
				title = "Shop",
				owner = "Tester",
				background = "http://127.0.0.1:PORT/bg.png",
				structures [
					{
						key = "$cus",
						name = "customers",
						caption = "Customers",
						fields [
							!string {
								key = "$nam",
								name = "name",
								caption = "Name"
							}
						]
					},
					{
						key = "$ord",
						name = "orders",
						caption = "Orders",
						fields [
							!link {
								key = "$cuo",
								name = "customer",
								caption = "Customer",
								link = "$cus"
							},
							!real {
								key = "$pri",
								name = "price",
								caption = "Price",
								view = "list",
								summary = "yes"
							},
							!real {
								key = "$tot",
								name = "total",
								caption = "Total",
								source = "price * 2",
								script = "calculator"
							}
						],
						filters [
							{
								key = "$exp",
								caption = "Expensive",
								script = "price > 100"
							}
						]
					}
				]
			}""";

	static HttpServer server;
	static byte[] png;
	/**
	 * Counts requests for the background; test 2 expects exactly one, so a second fetch fails it.
	 */
	static AtomicInteger downloads = new AtomicInteger();
	static Path home;
	static Path archive;
	static Object launcher;
	static Object workspace;

	/**
	 * Polls up to 300 times, 100 ms apart, about 30 s, which leaves room for the 10 s recompute in
	 * test 3.
	 */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

	/**
	 * Looks for the named field from the runtime class upward. Only a missing field moves on to
	 * the superclass; an access failure fails the test at once.
	 */
	static Object get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no field " + name);
	}

	static SheetSession session() {
		return (SheetSession) get(workspace, "conversation");
	}

	/**
	 * Clicks at three quarters of the pane's width and height, for example at (150, 30) in a 200
	 * by 40 pane, then waits 500 ms.
	 */
	static void click(ComponentPane pane) throws Exception {
		java.awt.Component component = (java.awt.Component) get(pane, "component");
		java.awt.Point at = component.getLocationOnScreen();
		Robot robot = new Robot();
		robot.mouseMove(at.x + component.getWidth() * 3 / 4, at.y + component.getHeight() * 3 / 4);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(500);
	}

	/** The showing pane under root whose model is of the named class. */
	static ComponentPane find(ComponentPane root, String model) {
		// A pane that is not showing ends the search there, children included.
		if (!root.isShowing())
			return null;
		try {
			// A pane without a model field is not a match, but its children are still searched.
			Object m = get(root, "model");
			if (m != null && m.getClass().getSimpleName().equals(model))
				return root;
		} catch (AssertionError e) {
		}
		try {
			// Depth first in child order; when children is missing or not a list, that branch
			// yields nothing.
			for (Object child : (List<?>) get(root, "children"))
				if (child instanceof ComponentPane pane && find(pane, model) != null)
					return find(pane, model);
		} catch (AssertionError | ClassCastException e) {
		}
		return null;
	}

	@BeforeAll
	static void openForm() throws Exception {
		home = Files.createTempDirectory("felizto-ws");
		// A blank 64 by 48 image encoded as PNG is what the server sends, and what test 2 looks
		// for in the cache.
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "png", bytes);
		png = bytes.toByteArray();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/bg.png", exchange -> {
			downloads.incrementAndGet();
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		// Each request to /bg.png bumps downloads before the PNG bytes are sent with status 200.
		String schema = SCHEMA.replace("PORT", Integer.toString(server.getAddress().getPort()));
		FormDocument document = new FormDocument(new Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(document.export(schema, new app.export.Project()));
		archive = home.resolve("shop.flzt");
		new FlztArchive(archive.toString(), true).saveAs(document.toText(), document.toSettings(), "");

		System.setProperty("user.home", home.toString());
		System.setProperty("felizto.reportUrl", "http://127.0.0.1:1/x");
		Felizto.main(new String[] { archive.toString() });
		await("the program is up", () -> BaseWindow.getInstance() != null
				&& get(BaseWindow.getInstance(), "launcher") != null);
		launcher = get(BaseWindow.getInstance(), "launcher");
		// The command-line archive opens directly, so the test waits for the workspace and its
		// conversation.
		await("the form given on the command line runs", () -> get(launcher, "workspace") != null
				&& get(get(launcher, "workspace"), "conversation") != null);
		workspace = get(launcher, "workspace");
		Thread.sleep(500);
	}

	@AfterAll
	static void stopServer() {
		// The server is stopped when the class ends.
		server.stop(0);
	}

	@Test
	@Order(1)
	void workspaceShowsOneTilePerTableAndTheNotifications() throws Exception {
		// The board has one tile per table followed by the notifications tile, whose count starts
		// at 0.
		Object board = get(get(workspace, "messagePanel"), "boardPanel");
		List<?> tiles = (List<?>) get(board, "items");
		assertEquals(3, tiles.size());
		assertInstanceOf(ReportEntry.class, tiles.get(0));
		assertInstanceOf(ReportEntry.class, tiles.get(1));
		assertInstanceOf(ProductEntry.class, tiles.get(2));
		assertEquals(0, ((ProductEntry) tiles.get(2)).getCount());
		// The grid lays the tiles out once they are set.
		assertEquals(3, get(get(board, "owner"), "columns"));
	}

	@Test
	@Order(2)
	void backgroundIsDownloadedFromTheProjectUrlAndCached() throws Exception {
		// Exactly one download proves the background was fetched once. A file in the app data's
		// resources folder with the same bytes proves it was cached, and unreadable files count as
		// no match.
		assertEquals(1, downloads.get());
		assertInstanceOf(ImageCaption.class, session().getCustomStyle());
		try (var files = Files.list(app.text.AppPaths.getAppDataDir().toPath().resolve("resources"))) {
			assertTrue(files.anyMatch(file -> {
				try {
					return java.util.Arrays.equals(png, Files.readAllBytes(file));
				} catch (java.io.IOException e) {
					return false;
				}
			}));
		}
	}

	@Test
	@Order(3)
	void newRecordIsEditedInItsFormAndItsFormulaRecomputes() throws Exception {
		Object board = get(get(workspace, "messagePanel"), "boardPanel");
		// The second tile is Orders; its new button opens an empty record form.
		ReportEntry orders = (ReportEntry) ((List<?>) get(board, "items")).get(1);
		SwingUtilities.invokeAndWait(orders::onClick);
		Thread.sleep(500);
		Object toolbar = get(get(workspace, "listPanel"), "toolbar");
		click((ComponentPane) get(toolbar, "newButton"));
		Thread.sleep(1500);
		// The price editor is the showing pane whose model is a ColumnToggle; a click focuses it
		// for typing.
		ComponentPane price = find((ComponentPane) workspace, "ColumnToggle");
		assertNotNull(price, "the record form shows the price editor");
		click(price);
		Robot robot = new Robot();
		// Types 1, 5, 0, then Tab to leave the field, which must store 150 in the only order.
		for (int key : new int[] { KeyEvent.VK_1, KeyEvent.VK_5, KeyEvent.VK_0, KeyEvent.VK_TAB }) {
			robot.keyPress(key);
			robot.keyRelease(key);
			Thread.sleep(50);
		}
		Thread.sleep(1000);
		List<?> rows = (List<?>) get(session().getTree(), "rows");
		assertEquals(1, rows.size());
		Record order = (Record) rows.get(0);
		Scope table = (Scope) get(order, "table");
		assertEquals(150.0, ((DoubleAttribute) table.findFieldByAlias("price")).get(order));
		// The calculated field is recomputed once the form has been idle for 10 s.
		await("the formula recomputes", () -> ((DoubleAttribute) table.findFieldByAlias("total")).get(order) == 300.0);
	}

	@Test
	@Order(4)
	void switchedOnFilterFeedsTheNotifications() throws Exception {
		Object board = get(get(workspace, "messagePanel"), "boardPanel");
		ReportEntry orders = (ReportEntry) ((List<?>) get(board, "items")).get(1);
		// The Expensive filter is the first entry in the Orders tile's group list; showing it
		// switches it on.
		ToggleFilter expensive = (ToggleFilter) ((List<?>) get(get(orders, "panel"), "groupList")).get(0);
		SwingUtilities.invokeAndWait(() -> expensive.show(null, 0, 0)); // as its entry in the filter menu
		ProductEntry notifications = (ProductEntry) ((List<?>) get(board, "items")).get(2);
		// With the order at 150 matching the filter, opening the notifications tile must raise its
		// count to 1.
		SwingUtilities.invokeAndWait(notifications::onClick);
		await("the matching record is notified", () -> notifications.getCount() == 1);
		// Back on the first tab (the tiles), the tile's count is collected again.
		SwingUtilities.invokeAndWait(() -> ((ConversationView2) workspace).updateOpaque());
		assertTrue(((ComponentPane) get(workspace, "messagePanel")).isShowing());
		await("the tile keeps its count", () -> notifications.getCount() == 1);
	}

	@Test
	@Order(5)
	void closeSavesTheDataIntoTheArchiveAndReleasesTheLock() throws Exception {
		// The lock file next to the archive exists while the form runs.
		Path lock = home.resolve(".lock.shop.flzt#");
		assertTrue(Files.exists(lock));
		// Closing on the event thread must save the data, remove the lock and bring the launcher's
		// main window back.
		SwingUtilities.invokeAndWait(() -> ((ConversationView2) workspace).confirmClose());
		await("the lock is released", () -> !Files.exists(lock));
		await("back to the launcher", () -> ((ComponentPane) get(launcher, "mainWindow")).isShowing());
		try (ZipFile zip = new ZipFile(archive.toFile())) {
			// The archive's data entry must contain the price 150 in quotes.
			String data = new String(zip.getInputStream(zip.getEntry("data")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(data.contains("\"150\""), data);
		}
	}
}

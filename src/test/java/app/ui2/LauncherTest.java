/*
 * Starts the whole program once through main, with an empty temporary home and a separate report
 * server process on a free local port. It then runs eight tests in a fixed order against the one
 * launcher window, which is kept in static fields. The order matters. The first test relies on the
 * fresh home being a first start. The settings changed in test 6 are read back from the saved
 * properties file only after the exit in test 8. Private state is reached by reflection, and
 * clicks and keys go through a Robot.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.designer.form.FormDocument;
import app.export.FlztArchive;
import app.export.Project;
import app.filebrowser.MessageBox;
import app.text.CrashHandler;
import app.text.Messages;
import app.ui.BaseWindow;
import app.ui.CardRecord;
import app.ui.LabelField;
import app.ui.base.Trigger;
import com.sun.net.httpserver.HttpServer;
import hu.evlelix.felizto.Felizto;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Starts the program once as main does, with a temporary home and the stand-in report server, and
 * drives the launcher's jobs in order through it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LauncherTest {
	/**
	 * One Customers table with a single text field and no filters, titled Shop; test 5 waits for a
	 * recent tile to show this title.
	 */
	static final String SCHEMA = String.join("\n", "{", "	title = \"Shop\",", "	structures [", "		{",
			"			key = \"$cus\",", "			name = \"customers\",", "			caption = \"Customers\",",
			"			fields [", "				!string {", "					key = \"$nam\",",
			"					name = \"name\",", "					caption = \"Name\"", "				}", "			],",
			"			filters [", "			]", "		}", "	]", "}");

	/**
	 * The report server runs as its own Java process; it is destroyed after all tests.
	 */
	static Process reportServer;
	/**
	 * home holds the settings and every archive the tests write; reports is the log path handed to
	 * the server, which test 2 polls.
	 */
	static Path home, reports;
	static MainScreen screen;
	/**
	 * Set once in start: screen is the program's base window, and launcher is the main window of
	 * its launcher that every test drives.
	 */
	static MainScreen2 launcher;

	/**
	 * Polls up to 300 times, 100 ms apart, so about 30 s. It then checks once more, so a condition
	 * that turns true during the last sleep still passes, and what becomes the failure message.
	 */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

	/** An archive as the designer saves it. */
	static File archive(String name, String password) throws Exception {
		FormDocument document = new FormDocument(new app.ui.Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(document.export(SCHEMA, new Project()));
		File file = home.resolve(name).toFile();
		FlztArchive archive = new FlztArchive(file.getPath(), true);
		archive.saveAs(document.toText(), document.toSettings(), password);
		archive.releaseLock();
		return file;
	}

	/**
	 * A form counts as running only when the workspace both has a conversation and is on screen.
	 */
	static boolean formRuns() {
		return launcher.launcher.workspace.conversation != null && launcher.launcher.workspace.isShowing();
	}

	/**
	 * Asks the workspace to close, then waits until both the launcher and its tile panel are
	 * showing again.
	 */
	static void closeForm() throws InterruptedException {
		launcher.launcher.workspace.confirmClose();
		await("back on the tiles", () -> launcher.isShowing() && launcher.mainPanel.isShowing());
	}

	/**
	 * MessageBox keeps its open box in a private static field; an access failure counts as no box
	 * yet, and the first button is pressed once one shows.
	 */
	static void pressMessageBox() throws Exception {
		Field field = MessageBox.class.getDeclaredField("instance");
		field.setAccessible(true);
		await("a message is shown", () -> {
			try {
				return field.get(null) != null && ((MessageBox) field.get(null)).isShowing();
			} catch (IllegalAccessException e) {
				return false;
			}
		});
		((MessageBox) field.get(null)).pressButton(0);
	}

	@BeforeAll
	static void start() throws Exception {
		home = Files.createTempDirectory("felizto-home");
		reports = home.resolve("reports.log");
		int port;
		// Binding port 0 lets the system pick a free port; the socket is closed so the server
		// process can bind that number itself.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Runs the server's source file with the same Java executable as the test, falling back to
		// java on the path; its output goes to server.out in home.
		String java = ProcessHandle.current().info().command().orElse("java");
		reportServer = new ProcessBuilder(java, "stubs/report-server/ReportServer.java", Integer.toString(port),
				reports.toString()).redirectErrorStream(true).redirectOutput(home.resolve("server.out").toFile()).start();
		// Both properties are set before main runs, so the program starts with the temporary home
		// and sends crash reports to the local server.
		System.setProperty("user.home", home.toString());
		System.setProperty(Launcher.REPORT_URL_PROPERTY, "http://127.0.0.1:" + port + "/api/exception.php");

		Felizto.main(new String[0]);

		// The test does not rely on main having shown the window when it returns; it waits for the
		// window and keeps the instance once it is up.
		await("the launcher window is up", () -> BaseWindow.getInstance() instanceof MainScreen s
				&& s.launcher.mainWindow != null && s.launcher.mainWindow.isShowing());
		screen = (MainScreen) BaseWindow.getInstance();
		launcher = screen.launcher.mainWindow;
	}

	@AfterAll
	static void stopServer() {
		// Null when start failed before the process began.
		if (reportServer != null)
			reportServer.destroy();
	}

	@Test
	@Order(1)
	void startsIntoTheLauncherWhoseMenuOpens() throws Exception {
		// The empty home makes this a first start, so a hint is shown and the only tile at index 0
		// is the open-folder command.
		assertTrue(screen.launcher.firstStart, "first start");
		assertTrue(launcher.startHint != null, "the first-start hint is shown");
		assertTrue(launcher.listView.getItem(0) instanceof Tile tile && tile.item instanceof OpenFolderCommand,
				"one open tile");

		// The menu bar's private model is its start action, cast through Trigger; its list is what
		// a click should open.
		Field model = LabelField.class.getDeclaredField("model");
		model.setAccessible(true);
		StartAction menu = (StartAction) (Trigger) model.get(launcher.menuBar);
		var where = launcher.menuBar.getLocationOnScreen();
		Robot robot = new Robot();
		// Clicks the middle of the menu bar on screen, then Escape closes the opened menu again.
		robot.mouseMove((int) where.x + launcher.menuBar.getWidth() / 2, (int) where.y + launcher.menuBar.getHeight() / 2);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		await("the menu opens on a click", () -> menu.list.isShowing());
		robot.keyPress(java.awt.event.KeyEvent.VK_ESCAPE);
		robot.keyRelease(java.awt.event.KeyEvent.VK_ESCAPE);
	}

	@Test
	@Order(2)
	void crashReachesTheReportServer() throws Exception {
		// The uncaught exception on a thread named crash-test must reach the server. The test
		// passes once the server's log contains that thread name, and a failed read counts as not
		// yet.
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("test crash");
		}, "crash-test");
		crash.start();
		await("the crash reaches the report server", () -> {
			try {
				return Files.exists(reports) && Files.readString(reports).contains("thread: crash-test");
			} catch (java.io.IOException e) {
				return false;
			}
		});
	}

	@Test
	@Order(3)
	void aFileGivenOnTheCommandLineRunsAndClosesBackToTheTiles() throws Exception {
		File file = archive("shop.flzt", "");
		screen.onFileOpened(file);
		await("the form runs", LauncherTest::formRuns);
		closeForm();
		assertTrue(launcher.listView.getItem(0) instanceof Tile tile && tile.item instanceof ItemEntry entry
				&& entry.path.equals("file://" + file.getAbsolutePath()), "a recent tile for the file");
	}

	@Test
	@Order(4)
	void encryptedArchiveOpensOnlyWithTheRightPassword() throws Exception {
		// A wrong password shows a message that must be pressed; the form then stays closed and
		// the password field is emptied. A second open with the right password runs the form.
		File file = archive("secret.flzt", "secret");
		screen.onFileOpened(file);
		await("the password prompt", () -> launcher.loginPanel.isShowing());
		launcher.loginPanel.passwordField.setText("wrong");
		new SubmitAction(launcher.loginPanel).act();
		pressMessageBox();
		assertFalse(formRuns(), "a wrong password is refused");
		assertEquals("", launcher.loginPanel.passwordField.getText());

		screen.onFileOpened(file);
		await("the password prompt again", () -> launcher.loginPanel.isShowing());
		launcher.loginPanel.passwordField.setText("secret");
		new SubmitAction(launcher.loginPanel).act();
		await("the right password opens the form", LauncherTest::formRuns);
		closeForm();
	}

	@Test
	@Order(5)
	void recentTilesLoadTheirTitlesInTheBackgroundAndPinAndRemove() throws Exception {
		// Records the archive as a recent path and rebuilds the tiles. It then scans the list
		// until getItem returns null to find that path's tile.
		String path = "file://" + archive("n1.flzt", "").getAbsolutePath();
		launcher.recentList.record(path, "");
		launcher.refreshEntries();
		Tile tile = null;
		for (int i = 0; launcher.listView.getItem(i) != null; i++)
			if (((Tile) launcher.listView.getItem(i)).item instanceof ItemEntry entry && entry.path.equals(path))
				tile = (Tile) launcher.listView.getItem(i);
		ItemEntry entry = (ItemEntry) tile.item;
		// The title is loaded in the background, so the test waits until the label shows the Shop
		// title from SCHEMA.
		await("the title is loaded", () -> entry.label().getText().equals("Shop"));

		// Slot 0 pins the card, which shows as its pending flag. Slot 1 removes it, so recent then
		// finds nothing.
		tile.slots[0].act();
		assertTrue(recent(path).pending, "pinned");
		tile.slots[1].act();
		assertEquals(null, recent(path));
	}

	/**
	 * Returns the recent card whose rating equals the path, or null when none does, which is how
	 * removal is checked.
	 */
	static CardRecord recent(String path) {
		for (CardRecord card : (List<CardRecord>) launcher.recentList.getRecent())
			if (card.rating.equals(path))
				return card;
		return null;
	}

	@Test
	@Order(6)
	void preferencesApplyADownloadedLanguageAndStoreTheRest() throws Exception {
		// A local HTTP server on a free port serves a language table with a header row and one
		// row. It is stopped in finally even when the wait fails.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] tsv = "key\ttext\nlanguage_endonym\tMagyar\n".getBytes(StandardCharsets.UTF_8);
		server.createContext("/hu.tsv", exchange -> {
			exchange.sendResponseHeaders(200, tsv.length);
			exchange.getResponseBody().write(tsv);
			exchange.close();
		});
		server.start();
		try {
			SettingsDialog.show(launcher.backgroundManager, null);
			SettingsDialog dialog = SettingsDialog.instance;
			await("the preferences are shown", dialog::isShowing);
			dialog.urlField.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/hu.tsv");
			new ApplyAction2(dialog, "apply").act();
			await("the downloaded language applies", () -> Messages.get("language_endonym").getText().equals("Magyar"));
		} finally {
			server.stop(0);
		}
		// The dialog stays open after the download, so the remaining fields are set on the same
		// instance and stored by its close action. Test 8 reads them back from disk, where slider
		// value 92 becomes zoom 0.92.
		SettingsDialog dialog = SettingsDialog.instance;
		dialog.titlesField.setText("mr, dr");
		dialog.exceptionsButton.setChecked(false);
		dialog.zoomSlider.setValue(92);
		new ReloadAction(dialog, "close").act();
		assertEquals("mr, dr", screen.getSettings().getStringOrEmpty(SettingsDialog.PERSON_TITLES));
		assertFalse(CrashHandler.isEnabled());

		// A background image is stored in the app's folder and cleared again.
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(600, 300, 1);
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", png);
		launcher.backgroundManager.loadImage(new java.io.ByteArrayInputStream(png.toByteArray()));
		assertTrue(launcher.backgroundManager.backgroundFile.isFile());
		assertTrue(launcher.backgroundManager.fog != null);
		launcher.backgroundManager.reset();
		assertFalse(launcher.backgroundManager.backgroundFile.exists());
	}

	@Test
	@Order(7)
	void aboutDialogShows() throws Exception {
		// The About command opens a dialog, which is closed again so that no extra window is left
		// open for the exit test.
		new ResetAction(launcher, "command_about", null).act();
		await("the About dialog is shown", () -> AboutDialog.instance != null && AboutDialog.instance.isShowing());
		AboutDialog.instance.close();
	}

	@Test
	@Order(8)
	void exitClosesTheRunningFormAndSavesTheSettings() throws Exception {
		// A running form holds a lock file named .lock. plus the archive name plus #, next to the
		// archive.
		File file = archive("shop2.flzt", "");
		screen.onFileOpened(file);
		await("the form runs", LauncherTest::formRuns);
		File lock = new File(file.getParentFile(), ".lock.shop2.flzt#");
		assertTrue(lock.exists(), "the running form holds the archive's lock");
		// Quitting must close the running form, releasing its lock, and leave no displayable
		// frame.
		screen.requestQuit();
		await("the window is gone", () -> java.util.Arrays.stream(Frame.getFrames()).noneMatch(Frame::isDisplayable));
		assertFalse(lock.exists(), "the form was closed and its lock released");
		Path saved;
		// The settings file is found by name anywhere under home. Each setting is a key and a
		// value separated by a tab, and the values stored in test 6 must appear.
		try (var files = Files.walk(home)) {
			saved = files.filter(p -> p.getFileName().toString().equals("main.properties")).findFirst().orElseThrow();
		}
		String settings = Files.readString(saved);
		assertTrue(settings.contains("person_titles\tmr, dr"), settings);
		assertTrue(settings.contains("Framework.Report.Exceptions\tfalse"), settings);
		assertTrue(settings.contains("Framework.Window.Zoom\t0.92"), settings);
		assertTrue(settings.contains("Framework.Window.Width"), settings);
		assertTrue(settings.contains("language_url\thttp://127.0.0.1:"), settings);
	}
}

/*
 * Opens an archive holding one People table with a name field, passed to main on the command line,
 * and reaches the workspace's private state by reflection. Setup opens the table, creates three
 * records on the Swing event thread and gives them names out of alphabetical order. The two
 * ordered tests share the static workspace, toolbar and Robot. Test 1 sorts by name with a header
 * click and jumps to a record by typing a letter. Test 2 deletes the shift-clicked selection
 * through the toolbar menu and restores it. Clicks land at fixed screen offsets.
 */
package app.ui2.workspace;

import static org.junit.jupiter.api.Assertions.*;

import app.alerts.SheetSession;
import app.alerts.TableState;
import app.data.Record;
import app.data.Scope;
import app.data.TextColumn;
import app.designer.form.FormDocument;
import app.export.FlztArchive;
import app.ui.BaseWindow;
import app.ui.Theme;
import app.ui2.ReportEntry;
import hu.evlelix.felizto.Felizto;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The record list of a running form, driven with keys and its toolbar menu. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorkspaceListTest {
	static final String SCHEMA = """
			{
				title = "People",
				owner = "Tester",
				structures [
					{
						key = "$peo",
						name = "people",
						caption = "People",
						fields [
							!string {
								key = "$nam",
								name = "name",
								caption = "Name",
								view = "list"
							}
						]
					}
				]
			}""";

	static Object workspace;
	static Object toolbar;
	static Robot robot;

	/**
	 * Polls up to 100 times, 100 ms apart, so about 10 s.
	 */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

	/**
	 * Looks for the named field from the runtime class up through its superclasses, returning the
	 * first declared match. Any reflective failure moves on to the superclass, and running out of
	 * classes fails the test.
	 */
	static Object get(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (ReflectiveOperationException e) {
			}
		throw new AssertionError("no field " + name);
	}

	static List<?> rows() {
		// The session's tree keeps the table's records in a private rows list.
		return (List<?>) get(((SheetSession) get(workspace, "conversation")).getTree(), "rows");
	}

	static Component grid() {
		// The navigator's AWT component is the grid on screen that clicks and keys reach.
		return (Component) get(get(toolbar, "navigator"), "component");
	}

	/**
	 * Each key is pressed and released with 100 ms between keys, then 500 ms more let the list
	 * react.
	 */
	static void key(int... codes) throws Exception {
		for (int code : codes) {
			robot.keyPress(code);
			robot.keyRelease(code);
			Thread.sleep(100);
		}
		Thread.sleep(500);
	}

	@BeforeAll
	static void openForm() throws Exception {
		Path home = Files.createTempDirectory("felizto-list");
		FormDocument document = new FormDocument(new Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(document.export(SCHEMA, new app.export.Project()));
		Path archive = home.resolve("people.flzt");
		new FlztArchive(archive.toString(), true).saveAs(document.toText(), document.toSettings(), "");
		System.setProperty("user.home", home.toString());
		System.setProperty("felizto.reportUrl", "http://127.0.0.1:1/x");
		// Given the archive path, main starts straight into the form, so the test waits for the
		// launcher and then for a workspace with a conversation.
		Felizto.main(new String[] { archive.toString() });
		await("the program is up", () -> BaseWindow.getInstance() != null
				&& get(BaseWindow.getInstance(), "launcher") != null);
		Object launcher = get(BaseWindow.getInstance(), "launcher");
		await("the form runs", () -> get(launcher, "workspace") != null
				&& get(get(launcher, "workspace"), "conversation") != null);
		workspace = get(launcher, "workspace");
		Thread.sleep(500);
		// The first board tile opens the People table's list; the click runs on the event thread.
		ReportEntry people = (ReportEntry) ((List<?>) get(get(get(workspace, "messagePanel"), "boardPanel"), "items")).get(0);
		SwingUtilities.invokeAndWait(people::onClick);
		Thread.sleep(500);
		toolbar = get(get(workspace, "listPanel"), "toolbar");
		TableState list = (TableState) get(toolbar, "collection");
		// Creates three records in one call and waits until the session has all three rows.
		SwingUtilities.invokeAndWait(() -> list.loadItemWithCount(null, 3, "command_new"));
		await("three records", () -> rows().size() == 3);
		String[] names = { "Carol", "Alice", "Bob" };
		for (int i = 0; i < 3; i++) {
			Record row = (Record) rows().get(i);
			((TextColumn) ((Scope) get(row, "table")).findFieldByAlias("name")).setText(row, names[i]);
		}
		// Refreshes the list after the names are written directly into the records.
		SwingUtilities.invokeAndWait(list::refreshTable);
		robot = new Robot();
		Thread.sleep(1000);
	}

	@Test
	@Order(1)
	void typingLettersJumpsToTheMatchingRecord() throws Exception {
		Point at = grid().getLocationOnScreen();
		// The header sorts by the name column; typing then searches it.
		robot.mouseMove(at.x + 40, at.y + 8);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(500);
		clickRow(0, false); // gives the list the keys
		key(KeyEvent.VK_B);
		Object view = get(toolbar, "navigator");
		Object model = get(view, "model");
		// selectedRow indexes the grid's model, which returns the record whose name is then read.
		int row = (Integer) get(view, "selectedRow");
		Record selected = (Record) ((app.ui.ColumnModel) model).getRow(row);
		assertEquals("Bob", ((TextColumn) ((Scope) get(selected, "table")).findFieldByAlias("name")).getText(selected));
	}

	/**
	 * Row y is the grid top plus 57 plus 50 per row, so row 2 is clicked 157 px down. Shift is
	 * held around the press to extend the selection.
	 */
	static void clickRow(int row, boolean shift) throws Exception {
		Point at = grid().getLocationOnScreen();
		robot.mouseMove(at.x + 60, at.y + 57 + 50 * row);
		if (shift)
			robot.keyPress(KeyEvent.VK_SHIFT);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		if (shift)
			robot.keyRelease(KeyEvent.VK_SHIFT);
		Thread.sleep(500);
	}

	/** Runs the toolbar menu entry at index (as a click on it does) and answers "Yes" to its question. */
	static void menu(int index) throws Exception {
		Object entry = ((List<?>) get(toolbar, "toolbarItems")).get(index);
		// The entry must be enabled before its trigger runs on the event thread, followed by a
		// click on the question box.
		assertTrue(((app.ui.ListItem3) entry).isSelectable(), "menu entry " + index + " is enabled");
		SwingUtilities.invokeAndWait(((app.ui.base.Trigger) get(entry, "data"))::act);
		Thread.sleep(500);
		robot.mouseMove(451, 456); // "Yes" in the centred question box
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(1000);
	}

	@Test
	@Order(2)
	void deletedSelectionIsRestoredAfterConfirmation() throws Exception {
		// Clicking row 0, then shift-clicking row 2, selects all three records, which menu entry 3
		// deletes.
		clickRow(0, false);
		clickRow(2, true);
		menu(3);
		await("the selection is deleted", () -> rows().stream().allMatch(r -> ((Record) r).isDeleted()));
		Object held = ((List<?>) get(toolbar, "toolbarItems")).get(5); // "Extended view" lists the deleted records too
		// The deleted records stay listed, so the same three rows can be selected again for entry
		// 4 to restore.
		SwingUtilities.invokeAndWait(((app.ui.base.Trigger) get(held, "data"))::act);
		Thread.sleep(500);
		clickRow(0, false);
		clickRow(2, true);
		menu(4);
		await("the selection is restored", () -> rows().stream().noneMatch(r -> ((Record) r).isDeleted()));
	}
}

package app.alerts;

import static org.junit.jupiter.api.Assertions.*;

import app.data.Record;
import app.data.ReferenceAttribute;
import app.data.Scope;
import app.designer.form.FormDocument;
import app.export.FlztArchive;
import java.awt.Robot;
import java.awt.event.InputEvent;
import app.ui.BaseWindow;
import app.ui.ComponentPane;
import app.ui.Theme;
import app.ui2.ReportEntry;
import hu.evlelix.felizto.Felizto;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;

/**
 * The link picker as the running program opens it from an order's customer field: the side button
 * (or key 1287) opens it, a selection is handed to the field, a click on the field goes to the
 * linked record.
 */
class LinkPickerTest {
	static final String SCHEMA = """
			{
				title = "Shop",
				structures [
					{ key = "$cus", name = "customers", caption = "Customers",
						fields [ !string { key = "$nam", name = "name", caption = "Name" } ] },
					{ key = "$ord", name = "orders", caption = "Orders",
						fields [ !link { key = "$cuo", name = "customer", caption = "Customer", link = "$cus" } ] }
				]
			}""";

	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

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

	static ComponentPane find(ComponentPane root, Class<?> model) {
		if (!root.isShowing())
			return null;
		try {
			if (model.isInstance(get(root, "model")))
				return root;
		} catch (AssertionError e) {
		}
		try {
			for (Object child : (List<?>) get(root, "children"))
				if (child instanceof ComponentPane pane && find(pane, model) != null)
					return find(pane, model);
		} catch (AssertionError | ClassCastException e) {
		}
		return null;
	}

	static void click(Object pane, int x, int y) throws Exception {
		java.awt.Point at = ((java.awt.Component) get(pane, "component")).getLocationOnScreen();
		Robot robot = new Robot();
		robot.mouseMove(at.x + x, at.y + y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Thread.sleep(1000);
	}

	@Test
	void linkFieldOpensThePickerTakesTheChoiceAndGoesToTheLinkedRecord() throws Exception {
		Path home = Files.createTempDirectory("felizto-link");
		FormDocument document = new FormDocument(new Theme(0x404040, 0xf8f8f8, 0.18));
		assertTrue(document.export(SCHEMA, new app.export.Project()));
		Path archive = home.resolve("shop.flzt");
		new FlztArchive(archive.toString(), true).saveAs(document.toText(), document.toSettings(), "");
		System.setProperty("user.home", home.toString());
		System.setProperty("felizto.reportUrl", "http://127.0.0.1:1/x");
		Felizto.main(new String[] { archive.toString() });
		await("the form runs", () -> BaseWindow.getInstance() != null && get(BaseWindow.getInstance(), "launcher") != null
				&& get(get(BaseWindow.getInstance(), "launcher"), "workspace") != null
				&& get(get(get(BaseWindow.getInstance(), "launcher"), "workspace"), "conversation") != null);
		Object workspace = get(get(BaseWindow.getInstance(), "launcher"), "workspace");
		SheetSession session = (SheetSession) get(workspace, "conversation");
		List<?> tiles = (List<?>) get(get(get(workspace, "messagePanel"), "boardPanel"), "items");
		await("the tiles are shown", () -> tiles.size() == 3);
		// setConversation runs on the loading thread and sets the starter page last; a tile clicked
		// before that would have its list replaced.
		await("the starter page is set", () -> !((List<?>) get(get(workspace, "pageScroller"), "tabs")).isEmpty());
		ComponentPane newButton = (ComponentPane) get(get(get(workspace, "listPanel"), "toolbar"), "newButton");
		// One customer, then one order, each made with the list's "new" button.
		for (int tile = 0; tile < 2; tile++) {
			ReportEntry entry = (ReportEntry) tiles.get(tile);
			SwingUtilities.invokeAndWait(entry::onClick);
			java.awt.Component c = (java.awt.Component) get(newButton, "component");
			await("the list of " + tile + " shows", c::isShowing);
			click(newButton, c.getWidth() / 2, c.getHeight() / 2);
		}
		List<?> rows = (List<?>) get(session.getTree(), "rows");
		Record customer = (Record) rows.stream().filter(r -> ((Record) r).getTable().getText().getText().equals("Customers")).findFirst().get();
		Record order = (Record) rows.stream().filter(r -> r != customer).findFirst().get();
		Scope orders = order.getTable();
		ReferenceAttribute link = (ReferenceAttribute) orders.findFieldByAlias("customer");

		ComponentPane field = find((ComponentPane) workspace, LinkCell.class);
		assertNotNull(field, "the order's form shows the link field");
		LinkCell cell = (LinkCell) get(field, "model");
		// The side button is clicked at the end of the cell that it is painted on.
		int x = (int) cell.bounds.origin.x, y = (int) cell.bounds.origin.y, w = (int) cell.bounds.size.x, h = (int) cell.bounds.size.y;
		click(field, app.ui.Drawable.isLeftToRight() ? x + w - 3 : x + 3, y + h / 2);
		FormPicker picker = FormPicker.getInstance();
		await("the picker opens", picker::isShowing);
		// As its Select button or a double click on the row.
		SwingUtilities.invokeAndWait(() -> picker.select(customer));
		await("the chosen customer lands in the field", () -> link.resolve(order) == customer);
		assertFalse(picker.isShowing());

		// Ctrl+A (key 1287) on the focused field opens it too.
		Robot robot = new Robot();
		robot.keyPress(java.awt.event.KeyEvent.VK_CONTROL);
		robot.keyPress(java.awt.event.KeyEvent.VK_A);
		robot.keyRelease(java.awt.event.KeyEvent.VK_A);
		robot.keyRelease(java.awt.event.KeyEvent.VK_CONTROL);
		await("key 1287 opens it too", picker::isShowing);
		SwingUtilities.invokeAndWait(picker::close);

		// A click on the field goes to the customer's form.
		click(field, x + w / 2, y + h / 2);
		await("the linked record is shown", () -> get(get(workspace, "detailPanel"), "record") == customer);
	}
}

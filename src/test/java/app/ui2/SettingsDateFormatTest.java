/*
 * Starts the program through main with a temporary home and a local report address on port 1, then
 * opens the preferences. The date format starts as detected. A Robot clicks the date chooser's
 * drop-down button and then a point in the shared popup list, and the test waits until the
 * year-first format is in effect.
 */
package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graphics.Point2;
import app.text.DateStyle;
import app.text.NumericFormatter;
import app.ui.BaseWindow;
import app.ui.ChoiceBox;
import app.ui.ComponentPane;
import app.ui.Drawable;
import hu.evlelix.felizto.Felizto;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.Test;

/**
 * The program as main starts it: in the preferences, the ISO date format picked with the mouse from
 * the drop-down list is applied.
 */
class SettingsDateFormatTest {

	/**
	 * Polls up to 300 times, 100 ms apart, about 30 s, with a final check that fails with the
	 * message what.
	 */
	static void await(String what, BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condition.getAsBoolean(), what);
	}

	static void click(Robot robot, double x, double y) {
		robot.mouseMove((int) x, (int) y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	/**
	 * ChoiceBox keeps one popup in a private static field; a reflection failure is turned into a
	 * test failure.
	 */
	static ComponentPane popup() {
		try {
			Field field = ChoiceBox.class.getDeclaredField("sharedPopup");
			field.setAccessible(true);
			return (ComponentPane) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	void isoDatePickedWithTheMouseIsApplied() throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("felizto-date").toString());
		System.setProperty(Launcher.REPORT_URL_PROPERTY, "http://127.0.0.1:1/x");
		Felizto.main(new String[0]);
		await("the launcher window is up", () -> BaseWindow.getInstance() instanceof MainScreen s
				&& s.launcher.mainWindow != null && s.launcher.mainWindow.isShowing());
		SettingsDialog.show(((MainScreen) BaseWindow.getInstance()).launcher.mainWindow.backgroundManager, null);
		SettingsDialog dialog = SettingsDialog.instance;
		await("the preferences are shown", dialog::isShowing);
		assertEquals(DateStyle.DETECTED, NumericFormatter.getDateFormat());

		// The list opens from the button at the chooser's end; the second row is ISO.
		Robot robot = new Robot();
		Point2 at = dialog.dateFormatChooser.getLocationOnScreen();
		int w = dialog.dateFormatChooser.getWidth(), h = dialog.dateFormatChooser.getHeight();
		// The button sits at the right end in left-to-right layouts and at the left end otherwise;
		// the click is half a height in from that edge. For example, a chooser 200 wide and 30
		// high at x = 100 is clicked at x = 285.
		click(robot, Drawable.isLeftToRight() ? at.x + w - h / 2 : at.x + h / 2, at.y + h / 2);
		await("the list opens", () -> popup() != null && popup().isShowing());
		Point2 list = popup().getLocationOnScreen();
		// Clicks the popup's horizontal middle, three quarters of its height down; a popup 80 px
		// high is clicked 60 px below its top.
		click(robot, list.x + popup().getWidth() / 2, list.y + popup().getHeight() * 3 / 4);
		await("the ISO format applies", () -> NumericFormatter.getDateFormat() == DateStyle.YEAR_FIRST);
	}
}

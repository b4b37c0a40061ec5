/*
 * Opens the shared calendar popup over a visible test window, with a date model whose value lies
 * in March. The popup is painted into an image, and the cell holding day 15 must show dark pixels.
 * A click at the center of that cell must hand the model a date of the 15th in month 3. Each step
 * runs on the Swing event thread through invokeAndWait. Results pass between steps through
 * one-element arrays.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.calendar.DateTime;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The date picker paints the days of its month, and a click on a day sets the model's value. */
class CalendarPopupTest {

	@TempDir
	static Path home;

	@Test
	void dayIsPaintedAndAClickPicksIt() throws Exception {
		// user.home points at the temporary folder before any window exists, so the window's files
		// go there.
		System.setProperty("user.home", home.toString());
		DateTime[] picked = new DateTime[1];
		CalendarPopup[] popup = new CalendarPopup[1];
		FocusablePanel[] panel = new FocusablePanel[1];
		SwingUtilities.invokeAndWait(() -> {
			ToolkitWindowTest.TestWindow window = new ToolkitWindowTest.TestWindow();
			window.frame.setSize(600, 400);
			window.frame.setVisible(true);
			panel[0] = new FocusablePanel(window);
			panel[0].setActive(true);
			panel[0].resizeToComponent();
		});
		// The frame's first resize closes any popup, so the popup opens after it.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			// The popup is shared and is fetched from DateField, not created here.
			popup[0] = DateField.getCalendarPopup();
			popup[0].open(panel[0], new DateModel() {
				@Override
				public void setValue(DateTime value) {
					picked[0] = value;
				}

				@Override
				public DateTime getValue() {
					return new DateTime(2024, 3, 1, 0, 0);
				}
			});
		});
		SwingUtilities.invokeAndWait(() -> {
			DayView view = popup[0].dayView;
			Component c = popup[0].component;
			BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			c.paint(g);
			g.dispose();
			// The 15th is expected at index 14 of the view's cells, so the cells must hold the
			// month's days from index 0.
			CalendarCell day = (CalendarCell) view.cells.get(14);
			assertEquals("15", day.label.getText());
			// Cell positions and spans are in grid units. The pixel origin is the grid offset plus
			// the cell size times the column or row, and the extent is the cell size times the
			// span.
			int x0 = view.gridX + view.cellWidth * day.x, y0 = view.gridY + view.cellHeight * day.y;
			int w = view.cellWidth * day.width, h = view.cellHeight * day.height;
			assertTrue(w > 0 && h > 0 && x0 + w <= image.getWidth() && y0 + h <= image.getHeight(), "the day's cell lies inside the popup");
			int inked = 0;
			for (int y = y0; y < y0 + h; y++)
				for (int x = x0; x < x0 + w; x++)
					if ((image.getRGB(x, y) & 0xff) < 0x80)
						inked++;
			assertTrue(inked > 0, "the day's number is painted");
			// The click lands at the center of the cell. The model's setValue stores the date it
			// is given in picked.
			ToolkitWindowTest.click(c, x0 + w / 2, y0 + h / 2);
		});
		// This is checked after the last invokeAndWait returns, so the click has been handled by
		// then.
		assertEquals(15, picked[0].getDate().getDay());
		assertEquals(3, picked[0].getDate().getMonth());
	}
}

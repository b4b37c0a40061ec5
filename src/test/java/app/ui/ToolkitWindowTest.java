/*
 * Drives the UI toolkit inside a test window on the Swing event thread. A LinearLayout places
 * views on a FocusablePanel, and synthetic mouse and key events are sent straight to the views'
 * components. Each test opens a new window and panel in openWindow, with user home set to a
 * temporary folder. State made inside invokeAndWait lambdas leaves them through one-element arrays
 * or atomic counters and is asserted after the call returns. Painting is checked by counting
 * non-background pixels in an image the component paints into. The tooltip test waits on timers
 * with Thread.sleep, so it takes real time.
 */
package app.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graphics.GraphicsPainter;
import app.graphics.TextItem;
import app.graphics.TextMetrics;
import app.grid.LinearLayout;
import app.ui.base.LabeledAction;
import app.ui.base.Length;
import app.ui.base.Style;
import app.ui.base.Trigger;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The toolkit at work in a window: a grid layout places the views, a label paints its text, a
 * click on a button fires its trigger, and keys typed into a text field edit its text.
 */
class ToolkitWindowTest {

	/**
	 * A window with a fixed theme and empty open and close hooks. CalendarPopupTest uses it as
	 * well.
	 */
	static class TestWindow extends BaseWindow {
		TestWindow() {
			super(new ShareTarget("Test", "", "none.png"), 8.0, 5.0, new String[0]);
		}

		@Override
		public Theme createTheme() {
			return new Theme(0x404040, 0xf8f8f8, 0.18);
		}

		@Override
		public void onOpen() {
		}

		@Override
		public void onClose() {
		}
	}

	/**
	 * The field is static, so JUnit creates one temporary folder for the class, and every test's
	 * window shares it as home.
	 */
	@TempDir
	static Path home;

	TestWindow window;
	FocusablePanel panel;
	LinearLayout layout;

	@BeforeEach
	void openWindow() throws Exception {
		// This is set before the window is built, so files the window writes land in the temporary
		// folder.
		System.setProperty("user.home", home.toString());
		SwingUtilities.invokeAndWait(() -> {
			window = new TestWindow();
			// The frame size gives the panel something to lay out against once resizeToComponent
			// runs.
			window.frame.setSize(600, 400);
			panel = new FocusablePanel(window);
			panel.setActive(true);
			layout = new LinearLayout(panel, Length.ofPoints(0.5), 12);
		});
	}

	@Test
	void labelPaintsAndButtonFires() throws Exception {
		// The trigger counts on the event thread, and the test reads the count after
		// invokeAndWait.
		AtomicInteger fired = new AtomicInteger();
		StyledLabel[] label = new StyledLabel[1];
		LabelField[] button = new LabelField[1];
		SwingUtilities.invokeAndWait(() -> {
			label[0] = new StyledLabel(panel, layout.placeAtStartGrid(0, 0, 6, 1), new Style(), new TextItem("Hello"));
			button[0] = new LabelField(panel, layout.placeAtStartGrid(6, 0, 6, 1), new Trigger() {
				@Override
				public void act() {
					fired.incrementAndGet();
				}
			});
			// resizeToComponent runs the layout, and the sizes it gives are checked in the next
			// event-thread step.
			panel.resizeToComponent();
		});

		SwingUtilities.invokeAndWait(() -> {
			Component c = label[0].component;
			assertTrue(c.getWidth() > 0 && c.getHeight() > 0, "the layout gave the label a size");
			// The label and the button must not overlap in the row, with the button on the right.
			assertTrue(button[0].component.getX() >= c.getX() + c.getWidth(), "the button stands right of the label");
			BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = image.createGraphics();
			c.paint(g);
			g.dispose();
			int inked = 0;
			for (int y = 0; y < image.getHeight(); y++)
				for (int x = 0; x < image.getWidth(); x++)
					if ((image.getRGB(x, y) >>> 24) != 0)
						inked++;
			assertTrue(inked > 0, "the label's text is painted");

			Component b = button[0].component;
			long now = System.currentTimeMillis();
			// Press and release come at the same point 10 ms apart, with the button-down mask only
			// on the press, as AWT reports a real click.
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 1, false, MouseEvent.BUTTON1));
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, now + 10, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		});
		// Read after invokeAndWait returns, when both events have been dispatched. Exactly one
		// firing is expected.
		assertEquals(1, fired.get());
	}

	@Test
	void aClickThatMovesOnePixelStillFires() throws Exception {
		AtomicInteger fired = new AtomicInteger();
		SwingUtilities.invokeAndWait(() -> {
			LabelField button = new LabelField(panel, layout.placeAtStartGrid(0, 0, 6, 1), new Trigger() {
				@Override
				public void act() {
					fired.incrementAndGet();
				}
			});
			panel.resizeToComponent();
			Component b = button.component;
			long now = System.currentTimeMillis();
			// These constructors also take screen coordinates, 100 px away from the component
			// ones, so the one-pixel move shows in both.
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, 5, 5, 105, 105, 1, false, MouseEvent.BUTTON1));
			// A drag between the press and the release moves the pointer 1 px to the right.
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_DRAGGED, now + 5, InputEvent.BUTTON1_DOWN_MASK, 6, 5, 106, 105, 0, false, MouseEvent.NOBUTTON));
			b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_RELEASED, now + 10, 0, 6, 5, 106, 105, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(1, fired.get());
	}

	@Test
	void aClickInTheListsPaddingClosesItWithoutAction() throws Exception {
		AtomicInteger fired = new AtomicInteger();
		ListWidget[] list = new ListWidget[1];
		SwingUtilities.invokeAndWait(() -> {
			// The panel is laid out before the list opens over the window.
			panel.resizeToComponent();
			list[0] = new ListWidget(window);
			list[0].addItem(new LabeledAction("one") {
				@Override
				public void act() {
					fired.incrementAndGet();
				}
			});
			// A zero-size box at 10,10 serves as the anchor for showing the list.
			list[0].showInRect(new app.graphics.BoundingBox(10, 10, 0, 0));
		});
		SwingUtilities.invokeAndWait(() -> {
			Component c = list[0].component;
			int pad = list[0].padding;
			// Since the padding is more than 1 px, pad / 2 lies inside the padding while pad + 2
			// lies on the first row. With a padding of 2, for example, the hover is at y 4 and the
			// click at y 1.
			assertTrue(pad > 1 && c.getHeight() > 2 * pad, "the list is shown");
			// Hover the row, move into the top padding, then click there.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 10, pad + 2, 0, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, 10, pad / 2, 0, false));
			click(c, 10, pad / 2);
		});
		// The row's action must not run, even though the row was hovered just before.
		assertEquals(0, fired.get());
	}

	@Test
	void textFieldTakesTypedKeys() throws Exception {
		TextFieldView[] field = new TextFieldView[1];
		SwingUtilities.invokeAndWait(() -> {
			field[0] = new TextFieldView(panel, layout.placeAtStartGrid(0, 1, 12, 1));
			panel.resizeToComponent();
			Component c = field[0].component;
			for (char ch : "abc".toCharArray())
				c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
			// Backspace arrives as a KEY_PRESSED event and removes the last typed character, which
			// leaves "ab".
			c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_BACK_SPACE, '\b'));
		});
		assertEquals("ab", field[0].getText());
	}

	@Test
	void rightToLeftArrowsAreTakenOnlyWhereTheCaretCanMove() {
		TextField field = new TextField();
		field.setText("\u05e9\u05dc\u05d5\u05dd"); // the caret at the end
		field.onFocusGained(null);
		// Computing the layout needs a graphics context to measure text, so a scratch 8x8 bitmap
		// supplies one.
		new app.graphics.Bitmap(8, 8, 0).draw((g, w, h) -> field.model.computeLayout(g));
		// Right to left, the left arrow moves towards the end, where there is no room.
		assertFalse(field.consumesKey(null, 66307, false, false, false));
		assertTrue(field.consumesKey(null, 66308, false, false, false));
	}

	@Test
	void aPaintedListLeavesItsCallersClip() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ListPanel2 list = new ListPanel2(panel, layout.placeAtStartGrid(0, 0, 12, 1));
			list.setItems(new ListItem4(panel, new TextItem("one")), new ListItem4(panel, new TextItem("two")));
			// The list is sized directly to the bitmap's 200x30 without a layout pass.
			list.onSizeChanged(200, 30);
			app.graphics.Bitmap bitmap = new app.graphics.Bitmap(200, 30, 0xffffffff);
			bitmap.draw((g, w, h) -> {
				// The caller clips to a 5x5 corner before the list paints. The fill after onPaint
				// must still be limited to that corner.
				g.clipRect(0, 0, 5, 5);
				list.onPaint(g, w, h);
				g.setFillColor(0xff0000);
				g.drawRect(0, 0, w, h);
			});
			// The corner pixel lies inside the clip, so the red fill reaches it.
			assertEquals(0xffff0000, bitmap.getPixel(2, 2));
			// A pixel far outside the clip stays unfilled. This fails if onPaint widened or
			// dropped the caller's clip.
			assertTrue(bitmap.getPixel(150, 25) != 0xffff0000, "the fill stays inside the clip");
			// A menu list restores only the padding clip it sets.
			bitmap.draw((g, w, h) -> {
				g.clipRect(0, 0, 5, 5);
				new ListWidget(window).onPaint(g, w, h);
				g.setFillColor(0x00ff00);
				g.drawRect(0, 0, w, h);
			});
			// The same check for the menu list, with a green fill painted over the first drawing.
			assertTrue(bitmap.getPixel(150, 25) != 0xff00ff00, "the menu's fill stays inside the clip");
		});
	}

	@Test
	void hoverShowsTheButtonsTooltip() throws Exception {
		Component[] hover = new Component[1];
		SwingUtilities.invokeAndWait(() -> {
			// The action has no main label. Its secondary label is the text the tooltip must show.
			LabelField button = new LabelField(panel, layout.placeAtStartGrid(0, 0, 6, 1), new LabeledAction((TextItem) null) {
				@Override
				public void act() {
				}
			}.setSecondaryLabel(new TextItem("Opens a file")));
			panel.resizeToComponent();
			hover[0] = button.component;
		});
		// The tip container starts out visible, and the first tick with a message hides it; the
		// pointer then moves on.
		for (int x : new int[] {5, 6}) {
			// The loop variable x is effectively final in each pass, so the lambda can capture it.
			SwingUtilities.invokeAndWait(() -> hover[0].dispatchEvent(new MouseEvent(hover[0], MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, x, 5, 0, false)));
			// The pause lets the timer tick between the two moves.
			Thread.sleep(300);
		}
		// The hover timer shows a tip once its message is 1.4 s old.
		Thread.sleep(2000);
		SwingUtilities.invokeAndWait(() -> {
			// The window's content pane being visible and its first title line holding the
			// secondary label count as the tooltip being shown.
			assertTrue(window.contentPane.isVisible(), "the tooltip is shown");
			assertEquals("Opens a file", window.titleLines[0]);
		});
	}

	/**
	 * Sends a left-button press and release at one point 10 ms apart, with the button-down mask
	 * only on the press. This class and CalendarPopupTest both use it for clicks.
	 */
	static void click(Component c, int x, int y) {
		long now = System.currentTimeMillis();
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now + 10, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	void choiceFieldListOpensOnItsButtonAndAClickChooses() throws Exception {
		ChoiceField[] field = new ChoiceField[1];
		SwingUtilities.invokeAndWait(() -> {
			field[0] = new ChoiceField(panel, layout.placeAtStartGrid(0, 0, 6, 1)).setItemNames("one", "two", "three");
			panel.resizeToComponent();
			Component c = field[0].component;
			// The field is painted once into a scratch image before it is clicked.
			c.paint(new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB).createGraphics());
			// The list button stands at the end of the field.
			click(c, c.getWidth() - 5, c.getHeight() / 2);
		});
		SwingUtilities.invokeAndWait(() -> {
			// The popup is a static view shared through ChoiceBox, so it is read in a later event
			// step, after the click has run.
			TileView popup = ChoiceBox.sharedPopup;
			assertTrue(popup != null && popup.isShowing(), "the list opens");
			// The row height comes from the list's adapter under the window's theme.
			int row = popup.renderer.adapter.getItemHeight(window.theme);
			Component list = popup.renderer.component;
			assertTrue(list.getHeight() >= 3 * row, "the list shows every item");
			// y = row + row / 2 is the middle of the second row. With 20-px rows that is y 30,
			// which picks "two".
			click(list, 10, row + row / 2);
		});
		assertEquals("two", field[0].choice.getText());
	}

	/** A tab that shows nothing and counts how often it is entered. */
	static class Tab extends Widget {
		/**
		 * Counts onEnter calls, so the test can see how often the tab became the shown one.
		 */
		int entered;

		Tab(String name) {
			super(name);
		}

		@Override
		public int measure(TextMetrics m, Theme t) {
			// The same width of 20 for any metrics and theme.
			return 20;
		}

		@Override
		public void paint(GraphicsPainter g, Theme ct, int y, int x, int w, int h, boolean highlighted) {
		}

		@Override
		public void onEnter() {
			entered++;
		}

		@Override
		public void onExit() {
		}
	}

	@Test
	void removingTabsLeavesTheOthersAndShowsANeighbourOfTheShownOne() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			NavigationStack stack = new NavigationStack(panel, layout.placeAtStartGrid(0, 0, 12, 1));
			Tab first = new Tab("first"), second = new Tab("second"), third = new Tab("third");
			stack.pushTab(first);
			stack.pushTab(second);
			stack.pushTab(third);
			stack.removeTab(second);
			assertEquals(2, stack.getTabCount());
			// Removing the middle tab keeps third, the tab that was shown last.
			assertEquals(third, stack.getSelectedTab());
			stack.removeTabNamed("third");
			assertEquals(1, stack.getTabCount());
			// Removing the shown tab shows the neighbour that is left.
			assertEquals(first, stack.getSelectedTab());
			// Two entries: one when first was pushed and shown, and one when removing third showed
			// it again.
			assertEquals(2, first.entered);
		});
	}

	@Test
	void aChoiceListOpenedWithoutItsBoxShowsAtThePane() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel.resizeToComponent();
			TileView list = new TileView(window);
			// The ChoiceBox is used only for its adapter and is never placed anywhere.
			list.paintLayer(panel, new ChoiceBox(true).adapter);
			// The list becomes the window's popup.
			assertEquals(list, window.popup);
			// The list opens with no row selected.
			assertEquals(-1, list.renderer.selectedIndex);
		});
	}
}

/*
 * Checks on the Swing event thread that the filter popup's apply and clear actions each run their
 * hook once and hide the popup. A minimal window is built first, and user.home points at a
 * temporary folder so nothing is written to the real home.
 */
package app.ui.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.ui.BaseWindow;
import app.ui.ShareTarget;
import app.ui.Theme;
import java.nio.file.Path;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A column-filter popup: Apply runs the filter and closes the popup, Clear resets it and closes it.
 */
class FilterPanelTest {

	static class TestWindow extends BaseWindow {
		TestWindow() {
			super(new ShareTarget("Test", "", "none.png"), 8.0, 5.0, new String[0]);
			frame.setSize(600, 400);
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
	 * Counts hook calls so each action can be shown to run its own hook exactly once.
	 */
	static class Popup extends FilterPanel {
		int applied, cleared;

		Popup() {
			super(9, 4);
		}

		@Override
		void onClear() {
			cleared++;
		}

		@Override
		void onApply() {
			applied++;
		}
	}

	@Test
	void applyAndClearCloseThePopup(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		SwingUtilities.invokeAndWait(() -> {
			new TestWindow();
			Popup popup = new Popup();
			popup.open();
			assertTrue(popup.isShowing());
			new ApplyAction(popup, "apply").act();
			assertEquals(1, popup.applied);
			assertFalse(popup.isShowing());

			// Apply left the popup hidden, so it is reopened to test clear from a showing state.
			popup.open();
			assertTrue(popup.isShowing());
			new ClearAction(popup, "clear").act();
			assertEquals(1, popup.cleared);
			assertFalse(popup.isShowing());
		});
	}
}

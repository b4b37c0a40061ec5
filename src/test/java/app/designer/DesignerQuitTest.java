/*
 * Opens an empty designer, makes a change by adding a table, and asks the window to quit. One
 * second later the frame must still be displayable. After the designer's exiting flag is set and
 * the quit is asked again, the frame must be gone.
 */
package app.designer;

import static org.junit.jupiter.api.Assertions.*;

import app.ui.RecentHistory;

import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The quit guard: unsaved changes in the designer hold the quit until the question is answered. */
class DesignerQuitTest {
	/**
	 * Exposes the window's frame so the test can check whether it is still displayable.
	 */
	static class QuitWindow extends DesignerViewTest.TestWindow {
		JFrame frame() {
			return frame;
		}
	}

	@Test
	void unsavedChangesHoldTheQuitUntilDiscarded(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		QuitWindow[] window = new QuitWindow[1];
		DesignerView[] designer = new DesignerView[1];
		SwingUtilities.invokeAndWait(() -> {
			window[0] = new QuitWindow();
			designer[0] = new DesignerView(window[0], null, null, new RecentHistory(), null);
			designer[0].openDocument(null);
			designer[0].canvas.items.get(0).slots[0].fireIfEnabled(); // add_table: a change
			window[0].requestQuit();
		});
		// The one-second waits give the quit time to run on the event thread before the frame is
		// checked.
		Thread.sleep(1000);
		assertTrue(window[0].frame().isDisplayable(), "the quit waits for the unsaved-changes question");
		SwingUtilities.invokeAndWait(() -> {
			designer[0].exiting = true; // as the question's No does
			window[0].requestQuit();
		});
		Thread.sleep(1000);
		assertFalse(window[0].frame().isDisplayable());
	}
}

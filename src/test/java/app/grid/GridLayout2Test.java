package app.grid;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.ui.BaseWindow;
import app.ui.FocusablePanel;
import app.ui.LabelField;
import app.ui.ShareTarget;
import app.ui.Theme;
import app.ui.base.Length;
import app.ui.base.Trigger;
import java.nio.file.Path;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A toolbar row as the screens build it: buttons from the left, the right and the center, and a
 * hidden button whose slot the others close up.
 */
class GridLayout2Test {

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

	GridLayout2 row;
	LabelField a, b, right, center;

	LabelField button(FocusablePanel panel, app.ui.Layer span) {
		return new LabelField(panel, span, new Trigger() {
			@Override
			public void act() {
			}
		});
	}

	@Test
	void spansArePlacedFromTheirEdgesAndCloseUpOverAHiddenOne(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		SwingUtilities.invokeAndWait(() -> {
			TestWindow window = new TestWindow();
			FocusablePanel panel = new FocusablePanel(window);
			panel.setActive(true);
			// Slots of 40 px, 4 px before the first, 2 px after each.
			row = new GridLayout2(panel, Length.fixed(40)).setMargins(Length.fixed(4), Length.fixed(2));
			a = button(panel, row.leftSpan());
			b = button(panel, row.leftSpan());
			right = button(panel, row.rightSpan());
			center = button(panel, row.centerSpan());
			panel.resizeToComponent();
		});
		SwingUtilities.invokeAndWait(() -> {
			int x = row.x, w = row.width;
			assertEquals(x + 4, a.getX());
			assertEquals(40, a.getWidth());
			assertEquals(x + 46, b.getX());
			assertEquals(x + w - 44, right.getX());
			assertEquals(x + (w - 40) / 2, center.getX());

			a.setActive(false);
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(row.x + 4, b.getX());
			assertEquals(row.x + row.width - 44, right.getX());
		});
	}

	@Test
	void aStartCellSpanningPastTheThirtiethLeavesTheEndCellsInPlace(@TempDir Path home) throws Exception {
		System.setProperty("user.home", home.toString());
		SwingUtilities.invokeAndWait(() -> {
			GridLayout grid = new GridLayout(new FocusablePanel(new TestWindow()), Length.fixed(20));
			grid.allocateStartCells(29);
			// cells 29 and 30: only 29 has a bit of the start side
			app.ui.Layer crossing = grid.allocateStartCells(2);
			grid.endLayer();
			grid.endLayer();
			crossing.setActive(false);
			grid.onLayout();
			// the second end cell still stands one cell above the first
			assertEquals(20, grid.cellOffsets[grid.cellOffsets.length - 2]);
		});
	}
}

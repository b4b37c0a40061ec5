package app.ui2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graphics.Bitmap;
import org.junit.jupiter.api.Test;

/**
 * The colour row of the record list's toolbar menu, right to left: a segment is drawn where a click
 * picks it.
 */
class SegmentedBarTest {

	@Test
	void rightToLeftSegmentIsDrawnWhereItsClickLands() {
		SegmentedBar bar = new SegmentedBar() {
			@Override
			public void onSegmentSelected(int index, boolean fromList) {
			}
		};
		// As ListWidget draws an item at its padding, and ListWidgetListener hands the hover a
		// position less that padding.
		int padding = 5, width = 200, pad = 20, segment = bar.segmentSize.pixels();
		int click = padding + width - pad - segment - 1;
		Bitmap bitmap = new Bitmap(width + 2 * padding, 40, 0xffffffff);
		bitmap.draw((gp, w, h) -> bar.drawFilled(gp, 0xff0000, false, padding, 0, width, 40, pad, 1));

		assertEquals(1, bar.getHoverOffset(false, click - padding, width, pad));
		assertEquals(0xffff0000, bitmap.getPixel(click, 20));
	}
}

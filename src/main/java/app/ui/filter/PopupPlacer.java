/*
 * Places a fixed-size popup near a point in a component. The constructor converts the point to
 * window-content coordinates, centred horizontally and above the point. draw then clamps the box
 * inside the content area before drawing.
 */
package app.ui.filter;

import app.graphics.Point2;
import app.ui.AbstractView;
import app.ui.BaseWindow;
import app.ui.ComponentPane;
import app.ui.Layer;
import app.ui.base.Length;

class PopupPlacer extends Layer {
	
	Length popupWidth;
	Length popupHeight;
	int x;
	int y;

	public PopupPlacer(Length width, Length height, ComponentPane comp, int x, int y) {
		this.popupWidth = width;
		this.popupHeight = height;
		Point2 pos = comp.getLocationOnScreen();
		Point2 start = comp.getWindow().getContentLocation();
		// The component's offset within the content area is added. Then half the width is
		// subtracted to centre the box and the full height to sit above the point. Example: x 100
		// in a component 50 pixels from the content's edge, with a 200-pixel popup, gives 50.
		this.x = x + (int) (pos.x - start.x) - width.pixels() / 2;
		this.y = y + (int) (pos.y - start.y) - height.pixels();
	}

	public void draw(AbstractView view) {
		BaseWindow f = view.getWindow();
		int frameWidth = f.getContentWidth();
		int frameHeight = f.getContentHeight();
		int width = popupWidth.pixels();
		int height = popupHeight.pixels();
		// The right and bottom edges are clamped first and then 0, so a popup larger than the
		// content area ends at the top-left corner. The clamped x and y are stored for later
		// draws.
		if (x + width > frameWidth) {
			x = frameWidth - width;
		}
		if (x < 0) {
			x = 0;
		}

		if (y + height > frameHeight) {
			y = frameHeight - height;
		}
		if (y < 0) {
			y = 0;
		}

		drawArea(view, x, y, width, height);
	}

}

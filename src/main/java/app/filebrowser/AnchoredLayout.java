/*
 * Positions a layer of a given pixel size relative to a point in pane coordinates, turning that
 * point into screen coordinates, and pulls the area back inside the window's content area when
 * drawn. Callers set the sizes, then call one of the place methods before draw, because draw reads
 * posX and posY.
 */
package app.filebrowser;

import app.graphics.Point2;
import app.ui.AbstractView;
import app.ui.BaseWindow;
import app.ui.ComponentPane;
import app.ui.Layer;
import app.ui.base.Length;

/**
 * Places an area of width by height pixels near an anchor point and keeps it inside the window.
 */
abstract class AnchoredLayout extends Layer {
	Length width;
	Length height;
	int posX;
	int posY;

	public AnchoredLayout(Length width, Length height) {
		setSizes(width, height);
	}

	public void setSizes(Length width, Length height) {
		this.width = width;
		this.height = height;
	}

	public void placeAt(ComponentPane p, int x, int y, boolean below) {
		setPosition(p, x, y, below);
	}

	public void placeAtEnd(ComponentPane p, int x, int y, boolean below) {
		// Aligns the area's right edge with x: with x at 300 and a width of 120, the area starts
		// at 180.
		setPosition(p, x - width.pixels(), y, below);
	}

	public void placeAtCenter(ComponentPane p, int x, int y, boolean below) {
		setPosition(p, x - width.pixels() / 2, y, below);
	}

	private void setPosition(ComponentPane p, int x, int y, boolean below) {
		Point2 n = p.getLocationOnScreen();

		posX = x + (int) n.x;
		// With below, the area drops by its own height.
		posY = y + (int) n.y + (below ? height.pixels() : 0);
	}

	@Override
	public void draw(AbstractView d) {
		BaseWindow w = d.getWindow();
		int mw = w.getContentWidth(), mh = w.getContentHeight();
		int sw = width.pixels(), sh = height.pixels();

		// Right and bottom overflow is clamped first, then left and top, so an area wider than the
		// window starts at 0 and not off the left edge.
		if(posX + sw > mw) posX = mw - sw;
		if(posX < 0) posX = 0;
		if(posY + sh > mh) posY = mh - sh;
		if(posY < 0) posY = 0;

		drawArea(d, posX, posY, sw, sh);
	}
}

/*
 * Draws a bitmap so that it covers the whole tile box, centred, then strokes a border in the theme
 * shade and, when one is set, an inset outline.
 */
package app.designer.form;

import app.graphics.Bitmap;
import app.graphics.GraphicsPainter;
import app.ui.Drawable;
import app.ui.Theme;

class TileRenderer extends Drawable {
	Theme context;
	Bitmap image;

	TileRenderer(Theme context, Bitmap image) {
		this.context = context;
		this.image = image;
	}

	@Override
	public void draw(GraphicsPainter dc, int x, int y, int w, int h) {
		double cx = image.getWidth();
		double cy = image.getHeight();
		double dx = w / cx;
		double dy = h / cy;
		// The larger ratio covers the box: a 100x50 image in a 200x200 tile scales by 4 to 400x200
		// and is shifted 100 to the left.
		double t = (dx > dy) ? dx : dy;
		dc.drawSprite(image, x + (int) ((w - t * cx) / 2), y + (int) ((h - t * cy) / 2),
				(int) (t * cx), (int) (t * cy));
		dc.setStrokeColor(context.tileStyle.shade);
		dc.drawRect(x, y, w, h);
		// An outline of -1 means none is drawn.
		if (context.tileStyle.outline != -1) {
			dc.setStrokeColor(context.tileStyle.outline);
			dc.drawInsetRect(x, y, w, h, -1);
		}
	}
}

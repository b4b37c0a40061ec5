/*
 * Wraps a barcode as a renderer so a bitmap can draw it, starting one pixel from the left with the
 * module width clamped to 1 through 10.
 */
package app.font.image;

import app.graphics.GraphicsPainter;
import app.graphics.Renderer;

class BarcodeDrawer implements Renderer {
	final Barcode owner;
	private final int scale;
	private final int offset;
	
	BarcodeDrawer(Barcode owner, int scale, int offset) {
		this.owner = owner;
		this.scale = scale;
		this.offset = offset;
	}
	
	@Override
	public void render(GraphicsPainter painter, int width, int height) {
		owner.draw(painter, 1.0, 0.0, (scale < 1) ? 1 : (scale > 10) ? 10 : scale, height, offset);
	}
}

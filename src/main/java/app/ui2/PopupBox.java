/*
 * Layer that places the CommentPopup at the fixed position and size computed by populate, which
 * builds a new box on each call.
 */
package app.ui2;

import app.ui.AbstractView;
import app.ui.Layer;

class PopupBox extends Layer {
	
	final CommentPopup popup;

	private final int left;
	private final int top;
	private final int width;
	private final int height;

	PopupBox(CommentPopup app, int xOffset, int yOffset, int w, int h) {
		super();
		this.popup = app;
		left = xOffset;
		top = yOffset;
		width = w;
		height = h;
	}

	@Override public void draw(AbstractView v) {
		drawArea(v, left, top,  width, height);
	}


}

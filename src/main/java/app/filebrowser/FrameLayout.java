/*
 * Lays out the frame's content inset by the margin on every side: a 200 by 100 frame with a margin
 * of 4 gets a 192 by 92 area at (4, 4).
 */
package app.filebrowser;

import app.ui.AbstractView;
import app.ui.Layer;

class FrameLayout extends Layer {
	final FrameWindow owner;

	FrameLayout(FrameWindow frame) {
		this.owner = frame;
	}

	@Override
	public void draw(AbstractView view) {
		int i = owner.margin.pixels();
		drawArea(view, i, i, owner.getWidth() - 2 * i, owner.getHeight() - 2 * i);
	}
}

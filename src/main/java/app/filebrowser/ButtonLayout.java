/*
 * Places the dialog's single button, sized from scaled values, centred horizontally near the
 * bottom of the panel, so that its bottom sits two side margins above the panel's lower edge.
 */
package app.filebrowser;

import app.ui.AbstractView;
import app.ui.Drawable;
import app.ui.Layer;

class ButtonLayout extends Layer {
	final ProgressDialog owner;

	ButtonLayout(ProgressDialog owner) {
		this.owner = owner;
	}

	@Override
	public void draw(AbstractView d) {
		int h = Drawable.scaleValue(0.32);
		int w = Drawable.scaleValue(1.28);

		drawArea(d, (owner.panel.getWidth() - w) / 2,
			owner.panel.getHeight() - 2 * owner.sideMargin.pixels() - h, w, h);
	}
}

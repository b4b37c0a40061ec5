package app.filebrowser;

import app.ui.AbstractView;
import app.ui.ContainerWidget;
import app.ui.Drawable;
import app.ui.Layer;

/**
 * Places button index of a MessageBox in one centred row along the bottom of its panel.
 */
class IndexedButtonLayout extends Layer {
	final MessageBox host;
	final int index;

	IndexedButtonLayout(MessageBox host, int index) {
		this.host = host;
		this.index = index;
	}

	@Override
	public void draw(AbstractView d) {
		ContainerWidget panel = d.getParent();
		int count = host.buttons.length;
		int w = Drawable.scaleValue(1.28);
		int gap = host.sideMargin.pixels();
		int x = (panel.getWidth() - count * w - (count - 1) * gap) / 2 + index * (w + gap);

		drawArea(d, x, panel.getHeight() - host.buttonHeight, w, host.buttonHeight);
	}
}

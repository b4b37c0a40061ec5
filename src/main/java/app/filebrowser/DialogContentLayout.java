/*
 * Lays the dialog's content below its title: inset by margin plus sideMargin left, right and
 * bottom, and by margin plus titleHeight on top.
 */
package app.filebrowser;

import app.ui.AbstractView;
import app.ui.Layer;

class DialogContentLayout extends Layer {
	final FileDialogPanel owner;

	DialogContentLayout(FileDialogPanel owner) {
		this.owner = owner;
	}

	@Override
	public void draw(AbstractView view) {
		int m = owner.margin.pixels() + owner.sideMargin.pixels();
		int top = owner.margin.pixels() + owner.titleHeight.pixels();
		drawArea(view, m, top, owner.getWidth() - 2 * m, owner.getHeight() - top - m);
	}
}

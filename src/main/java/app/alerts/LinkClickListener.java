/*
 * Side button of a LinkCell; a press opens the link picker, which the cell skips while it holds no
 * target.
 */
package app.alerts;

import app.ui.ComponentPane;
import app.ui.Drawable;
import app.ui.InsetElement;

class LinkClickListener extends InsetElement {
	final LinkCell owner;

	LinkClickListener(LinkCell owner, Drawable icon) {
		super(icon);
		this.owner = owner;
	}

	@Override
	public void onPress(ComponentPane pane, int x, int y) {
		owner.openInDialog(pane);
	}
}

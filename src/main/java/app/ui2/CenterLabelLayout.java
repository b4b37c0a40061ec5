/*
 * Layer that places an area in a ConversationView's bottom bar, beside the toolbar columns and
 * clear of the grapple; with the grapple hidden the area spans the whole bar.
 */
package app.ui2;

import app.text.AppSettings;
import app.ui.AbstractView;
import app.ui.Layer;

class CenterLabelLayout extends Layer {

	final ConversationView owner;

	CenterLabelLayout(ConversationView app) {
		super();
		owner = app;
	}

	@Override public void draw(AbstractView v) {
		int fWidth = owner.getWidth();
		int fLeft = 0;
		int bWidth = owner.barHeight.pixels();
		int top = owner.getHeight() - bWidth;
		int width = fWidth;
		int height = bWidth;
		// Example in auto layout: width 800, offset 0, arrow 5 and toolbar 100 give left 400 + 5 +
		// 100 + 2 = 507 and width 800 - 507 - 2 = 291.
		if(owner.showing) {
			int center = fWidth/2 + owner.offset;
			if(AppSettings.isAutoLayout()) {
				fLeft = center + owner.arrowSize.pixels() + owner.toolbar.computeColumns() + 2;
				width = fWidth - fLeft - 2;
			} else {
				fLeft = owner.toolbar.computeColumns() + 2;
				width = center - owner.arrowSize.pixels() - fLeft - 2;
			}
		}
		drawArea(v, fLeft, top, width, height);
	}

}

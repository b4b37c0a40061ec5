/*
 * Places the collection toolbar in the bottom bar, as wide as its computed columns or zero before
 * it exists, at the left edge unless the grapple shows in auto layout, where it starts just right
 * of the grapple.
 */
package app.ui2;

import app.text.AppSettings;
import app.ui.AbstractView;
import app.ui.Layer;

class RightLabelLayout extends Layer {

	final ConversationView owner;

	RightLabelLayout(ConversationView app) {
		super();
		owner = app;
	}

	@Override public void draw(AbstractView v) {
		int fLeft = 2;
		int bWidth = owner.barHeight.pixels();
		int top = owner.getHeight() - bWidth;
		int width = owner.toolbar == null ? 0 : owner.toolbar.computeColumns();
		int height = bWidth;
		if(owner.showing && AppSettings.isAutoLayout()) {
			int center = owner.getWidth()/2 + owner.offset;
			fLeft = center + owner.arrowSize.pixels() + 2;
		}
		drawArea(v, fLeft, top, width, height);
	}

}

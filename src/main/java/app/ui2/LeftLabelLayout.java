/*
 * Layer placing the header action bar in a ConversationView's bottom bar on the grapple's other
 * side from the toolbar; with the grapple hidden it spans the full width.
 */
package app.ui2;

import app.text.AppSettings;
import app.ui.AbstractView;
import app.ui.Layer;

class LeftLabelLayout extends Layer {

	final ConversationView owner;

	LeftLabelLayout(ConversationView app) {
		super();
		owner = app;
	}

	@Override
	public void draw(AbstractView v) {
		int fWidth = owner.getWidth();
		int fLeft = 0;
		int bWidth = owner.barHeight.pixels();
		int top = owner.getHeight() - bWidth;
		int width = fWidth;
		int height = bWidth;
		// Example in auto layout: width 800, offset 0, arrow 5 give left 2 and width 400 - 5 - 4 =
		// 391.
		if(owner.showing) { 
			int center = fWidth/2 + owner.offset;
			if(AppSettings.isAutoLayout()) {
				fLeft = 2;
				width = center - owner.arrowSize.pixels() - 4;
			} else {
				fLeft = center + owner.arrowSize.pixels() + 2;
				width = fWidth - fLeft - 2;
			}
		}
		drawArea(v, fLeft, top, width, height);
	}

}

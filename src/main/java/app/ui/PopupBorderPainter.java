/*
 * Selected-state drawable for a ChoiceBox that fills and outlines the area in the theme's
 * selection colours, plus an inset accent ring unless accent is -1. It draws nothing in the
 * segmented layout or before a theme is applied, and it draws from the origin, not from x and y.
 */
package app.ui;

import app.graphics.GraphicsPainter;

class PopupBorderPainter extends Drawable{
	final ChoiceBox owner;
	
	PopupBorderPainter(ChoiceBox box){
		owner = box;
	}
	
	@Override
	public void draw(GraphicsPainter g, int x, int y, int chosenWidth, int height){
		if(owner.state != ChoiceBox.STATE_DRAGGING && owner.row != null){
			g.setFillColor(owner.row.selection.fill);
			g.drawRect(0, 0, chosenWidth, height);
			g.setStrokeColor(owner.row.selection.border);
			g.drawRect(0, 0, chosenWidth, height);
			if(owner.row.selection.accent != -1){
				g.setStrokeColor(owner.row.selection.accent);
				g.drawInsetRect(0, 0, chosenWidth, height, -1);
			}
		}
	}
}

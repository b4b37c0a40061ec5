/*
 * Background drawable for a ChoiceBox that fills and outlines the area in the applied theme's
 * colours, plus an inset accent ring unless accent is -1. It draws nothing in the segmented layout
 * or before a theme is applied, and it draws from the origin, not from x and y.
 */
package app.ui;

import app.graphics.GraphicsPainter;

class PopupBackgroundPainter extends Drawable{
	final ChoiceBox owner;
	
	PopupBackgroundPainter(ChoiceBox box){
		owner = box;
	}
	
	@Override
	public void draw(GraphicsPainter g, int x, int y, int chosenWidth, int height){
		if(owner.state != ChoiceBox.STATE_DRAGGING && owner.row != null){
			g.setFillColor(owner.row.colors.fill);
			g.drawRect(0, 0, chosenWidth, height);
			g.setStrokeColor(owner.row.colors.border);
			g.drawRect(0, 0, chosenWidth, height);
			if(owner.row.colors.accent != -1){
				g.setStrokeColor(owner.row.colors.accent);
				g.drawInsetRect(0, 0, chosenWidth, height, -1);
			}
		}
	}
}

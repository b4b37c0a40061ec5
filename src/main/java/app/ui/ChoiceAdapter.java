/*
 * Page adapter that lets the shared popup list a ChoiceBox's items. It reports the owner's item
 * count, gives each row a height from the theme, and draws each item with the owner's alignment
 * over a highlight for the selected row. On activation it passes the index to the popup's draw
 * context and closes the popup.
 */
package app.ui;

import app.graphics.GraphicsPainter;

class ChoiceAdapter extends PageAdapter{
	final ChoiceBox owner;
	
	ChoiceAdapter(ChoiceBox owner){
		this.owner = owner;
	}
	
	@Override
	public int getCount(){
		// A null item array counts as empty, so the popup shows no rows.
		return owner.items == null ? 0 : owner.items.length;
	}
	
	@Override
	public int getItemHeight(Theme ct){
		// Each row is as tall as the theme's gap plus edge lengths in pixels.
		return ct.sizes.gap.pixels() + ct.sizes.edge.pixels();
	}
	
	public CellState getItemStyle(Theme ct){
		return ct.item;
	}
	
	@Override
	public void activate(int ix){
		// Each part of the popup is null-checked; the popup is detached even when the draw context
		// or dialog is missing.
		if(ChoiceBox.sharedPopup != null){
			if(ChoiceBox.sharedPopup.drawContext != null)
				ChoiceBox.sharedPopup.drawContext.selectIndex(ix);
			if(ChoiceBox.sharedPopup.dialog != null)
				ChoiceBox.sharedPopup.dialog.requestRepaint();
			ChoiceBox.sharedPopup.detachDialog();
		}
	}
	
	@Override
	public void drawItemOverlay(GraphicsPainter g, Theme ct, int glx, int gty, int size, int thickness, int off, boolean selected){
		if(selected){
			g.setFillColor(ct.menu.highlightFill);
			g.drawRect(glx, gty, size, thickness);
			g.setStrokeColor(ct.menu.highlightBorder);
			g.drawRect(glx, gty, size, thickness);
		}
	}
	
	@Override
	public void drawItem(GraphicsPainter g, Theme ct, int glx, int gty, int size, int thickness, int off, boolean tall, boolean selected){
		// off is the item index; an index out of range draws nothing.
		if(owner.items != null && off >= 0 && off < owner.items.length){
			g.setStrokeColor(ct.item.y);
			owner.items[off].place(g, ct, glx, gty, size, thickness, owner.alignment);
		}
	}
}

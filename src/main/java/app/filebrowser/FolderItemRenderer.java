/*
 * List adapter that draws the dialog's root list: a frame around it, a rounded selection box, and
 * each entry as icon plus name, placed at the left when marked and at the right otherwise.
 * Activating an entry replaces the navigation stack with a single tab for it unless a worker runs.
 * The Object-typed overrides cast to FileEntry and forward to the typed methods.
 */
package app.filebrowser;

import app.graphics.GraphicsPainter;
import app.ui.ListPageAdapter;
import app.ui.Theme;

class FolderItemRenderer extends ListPageAdapter {

    final FolderDialog owner;
    
	FolderItemRenderer(FolderDialog owner) {
	    this.owner = owner;
	}

    @Override
    public void drawBackground(GraphicsPainter p, Theme theme, int w, int h) {
    	// The outer colour draws the top, bottom and left edges only.
    	p.setStrokeColor(theme.frameStyle.outerColor);
		p.drawLine(0, 0, w, 0);
		p.drawLine(0, h - 1, w, h - 1);
		p.drawLine(0, 0, 0, h);
        
		// An inner colour of -1 means none, so the inner lines are skipped.
		if (theme.frameStyle.innerColor != -1) {
    		p.setStrokeColor(theme.frameStyle.innerColor);
			p.drawLine(1, 1, w, 1);
			p.drawLine(1, h - 2, w, h - 2);
			p.drawLine(1, 2, 1, h - 3);
		}
    }
    
    public void drawFrame(GraphicsPainter p, Theme theme, int x, int y, int w, int h, FileEntry item, boolean pressed) {
    	// A quarter of the theme radius: 12 gives 3.
    	int radius = theme.sizes.cornerRadius >> 2;
		
		p.setFillColor(theme.selection.fillColor);
		p.drawRoundRect(x, y, w, h, radius);
		
		p.setStrokeColor(theme.selection.outerColor);
		p.drawRoundRect(x, y, w, h, radius);
		p.setStrokeColor(theme.frameStyle.edgeColor);
    }

    public void drawItem(GraphicsPainter p, Theme theme, int x, int y, int w, int h, FileEntry item, boolean marked, boolean pressed) {
		p.clipRect(new app.graphics.BoundingBox(x, y, w, h));
		
		int padding = p.getDescent();
		// One and a half times the ascent: ascent 12 gives an 18-pixel icon cell.
		int cellSide = 3 * p.getAscent() >> 1;
		int iconX;
		int labelX;
		
		// With padding 4 and cell 18, a marked item puts its icon at 8 and its label at 30;
		// unmarked in width 200 puts the icon at 174 and the label ends 4 pixels before it.
		if (marked) {
			iconX = 2 * padding;
			labelX = iconX + cellSide + padding;
		} else {
			iconX = w - 2 * padding - cellSide;
			labelX = iconX - padding - p.stringWidth(item.name);
		}
		
		p.clipRect((double) (x + padding), (double) y, (double) (w - 2 * padding), (double) h);
		
		if (item.icon != null)
			item.icon.draw(p, x + iconX, y + ((h - cellSide) / 2), cellSide, cellSide);
		p.drawText(item.name, x + labelX, p.measureRange(y, h));
		// Two restores undo the item clip and the padded inner clip.
		p.restoreClip();
		p.restoreClip();
    }
    
    public void activateItem(FileEntry item) {
		if (owner.worker == null)
			owner.navigation.setSingleTab(new FolderTab(owner, item, item.name));
	}
	
	@Override
    public void activateEntry(Object item) {
    	activateItem((FileEntry) item);
    }
    
    @Override
    public void drawEntry(GraphicsPainter p, Theme theme, int x, int y, int w, int h, Object item, boolean marked) {
    	// The marked flag is passed to drawFrame as its pressed argument.
    	drawFrame(p, theme, x, y, w, h, (FileEntry) item, marked);
    }
    
    @Override
    public void drawEntryFocus(GraphicsPainter p, Theme theme, int x, int y, int w, int h, Object item, boolean marked, boolean pressed) {
    	drawItem(p, theme, x, y, w, h, (FileEntry) item, marked, pressed);
    }
    
}

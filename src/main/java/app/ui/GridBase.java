/*
 * Shared layout, hit testing and painting for the popup's grid pages. Cells hold positions and
 * spans in grid units, and layout turns the view size and text size into pixel cell sizes and a
 * centred grid origin that both draw and cellAt use. cellAt therefore matches what was drawn only
 * after draw has run at the current size. Subclasses fill cells and override the font and the
 * hooks.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextFont;
import java.util.ArrayList;

abstract class GridBase {
	
	GridBase(CalendarPopup owner, int columns, int rows, boolean hasNavigation) {
		this.popup = owner;
		this.columns = columns;
		this.rows = rows;
		this.hasNavArrows = hasNavigation;
		cells = new ArrayList();
		title = "";
	}
	
	int gridX;
	int gridY;
	
	int cellWidth;
	int cellHeight;
	
	int columns;
	int rows;
	
	int margin;
	int gap;
	
	int headerHeight;
	boolean hasNavArrows;
	
	ArrayList cells;
	CalendarCell focused;
	
	final CalendarPopup popup;
	String title;

    TextFont fontOf(Theme theme) {
        return theme.defaultFont;
    }
    
    void onNavigate(int direction) {
    }
    
    void onActivate() {
    }
	
	void drawExtras(GraphicsPainter g, Theme theme, int x, int y) {
	}
	
	/**
	 * Returns the first cell whose pixel rectangle holds the point, with the right and bottom
	 * edges excluded, or null; the width and height locals are really the right and bottom edges.
	 */
	CalendarCell cellAt(Point2 pt) {
		for(int i = 0; i < cells.size(); i++) {
			CalendarCell cell = (CalendarCell)cells.get(i);
			int x = gridX + cellWidth * cell.x;
			int y = gridY + cellHeight * cell.y;
			int width = x + cell.width * cellWidth;
			int height = y + cell.height * cellHeight;
			if(pt.x >= x && pt.x < width && pt.y >= y && pt.y < height)
				return cell;
		}
		return null;
	}

	/**
	 * Integer division leaves spare pixels that are split on both sides to centre the grid.
	 * Example: a 300x260 view, text size 10 px, 7 columns and 6 rows give header 42, cellWidth 42,
	 * gridX 3, cellHeight 35 and gridY 46.
	 */
	void layout(Theme theme, int viewWidth, int viewHeight) {
		headerHeight = (int)(4.2D * theme.sizes.textSize.pixels());
		margin = 2;
		gap = (int)(2.5D * theme.sizes.textSize.pixels()) + margin;
		cellWidth = (viewWidth - margin * 2) / columns;
		gridX = (viewWidth - cellWidth * columns) / 2;
		int l = viewHeight - headerHeight - margin * 2;
		cellHeight = l / rows;
		gridY = margin + headerHeight + (l - cellHeight * rows) / 2;
	}

    void draw(GraphicsPainter g, Theme theme, int viewWidth, int viewHeight) {
        layout(theme, viewWidth, viewHeight);
        g.setFillColor(theme.header.background);
        g.drawRect(margin, margin, viewWidth - margin * 2, headerHeight);
        g.setStrokeColor(theme.palette.lineColor);
        g.drawLine(1, margin + headerHeight - 1, viewWidth - 1, margin + headerHeight - 1);
        g.setStrokeColor(theme.palette.textColor);
        g.setFontStyle(theme.boldFont);
        // The header holds two centred lines: the popup's display text in bold, then the title one
        // descent plus one ascent lower in the fontOf font.
        int y = margin + g.getAscent();
        g.drawText(popup.displayText, (viewWidth - g.stringWidth(popup.displayText)) / 2, y);
        y += g.getDescent();
        g.setFontStyle(fontOf(theme));
        y += g.getAscent();
        g.drawText(title, (viewWidth - g.stringWidth(title)) / 2, y);
        drawExtras(g, theme, viewWidth, viewHeight);
        g.setStrokeColor(theme.palette.textColor);
        g.setFontStyle(theme.defaultFont);
        if(hasNavArrows) {
            // Arrow labels sit at the header's vertical middle, three margins in from each side.
            y = margin + headerHeight / 2;
            g.drawText(popup.primaryLabel, margin * 3, y);
            g.drawText(popup.secondaryLabel, viewWidth - margin * 3 - g.textWidth(popup.secondaryLabel), y);
        }
        for(int i = 0; i < cells.size(); i++) {
            CalendarCell cell = (CalendarCell)cells.get(i);
            int x = gridX + cellWidth * cell.x;
            y = gridY + cellHeight * cell.y;
            int cellW = cell.width * cellWidth;
            int cellH = cell.height * cellHeight;
            // Flag 32 always highlights a cell, while flag 64 highlights it only while it is the
            // focused cell; the stroke colour is reset afterwards for the label.
            if((cell.flags & 32) != 0 || cell == focused && (cell.flags & 64) != 0) {
                g.setFillColor(theme.selection.fill);
                g.drawRect(x, y, cellW, cellH);
                g.setStrokeColor(theme.selection.outline);
                g.drawRect(x, y, cellW, cellH);
                g.setStrokeColor(theme.palette.textColor);
            }
            // low four flag bits pick the cell's font
            switch(cell.flags & 0xf) {
            case 1:
                g.setFontStyle(theme.boldFont);
                break;
            case 2:
                g.setFontStyle(theme.secondaryFont);
                break;
            case 3:
                g.setFontStyle(theme.secondaryFont);
                break;
            default:
                g.setFontStyle(theme.defaultFont);
                break;
            }
            int textWidth = g.textWidth(cell.label);
            int x1 = x + (cellW - textWidth) / 2;
            int y1 = g.measureRange(y, cellH);
            g.drawText(cell.label, x1,y1);
            // Flag 16 adds an underline as wide as the label, one and a half descents below the
            // baseline.
            if((cell.flags & 16) != 0)
                g.drawLine(x1, y1 + (g.getDescent() * 3) / 2, x1 + textWidth, y1 + (g.getDescent() * 3) / 2);
        }
    }
}

/*
 * Draws and navigates a scrollable grid over a ColumnModel: rows stack vertically with heights
 * from model.getCellWidth, columns run horizontally by column width, with a header band, an
 * optional bottom band holding a sort group, and an optional decorator column. updateLayout sets
 * insets and content size and clamps offsets when the model, size or theme changes; selectCell and
 * scrollToSelection keep the selected cell in view. An overlay slot hosts a per-cell editor row,
 * opened by updateOverlay and closed by hideOverlay, both of which notify the listener. Rows from
 * anchorRow to selectedRow form the highlighted range.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.AppSettings;
import app.ui.base.Predicate;
import app.ui.base.TertiaryHFilter;
import app.ui.base.Trigger;
import java.util.Comparator;

/**
 * Scrollable table view that displays rows from a ColumnModel, with a column header, an optional footer and an optional
 * row header column.
 */
public class TableView extends ScrollPane {
	public static final long HOVER_DELAY_MS = 2000;

	ColumnModel model;

	BorderRenderer cellStyle;

	/**
	 * Selected column index, kept within 0 to columnCount-1 by selectCell.
	 */
	int selectedColumn;

	int selectedRow;

	/**
	 * Row object at selectedRow; updateLayout uses it to find the same item again after the model
	 * changes or is re-sorted.
	 */
	Object selectedValue;

	/**
	 * Other end of the row range; every row between it and selectedRow inclusive is painted as
	 * selected.
	 */
	int anchorRow;

	long lastEventTime;

	/**
	 * Cleared whenever sortByColumn runs.
	 */
	String filterText;

	GridKeyHandler editor;

	/**
	 * Editor row from model.getCellEditor for the selected cell while the overlay is open;
	 * scrollTo moves the overlay along with it.
	 */
	SelectableRow activeRow;

	/**
	 * Holds the overlay's focused flag and its pixel bounds over the selected cell.
	 */
	ItemSlot overlaySlot;

	/**
	 * Fired through fireIfEnabled after the overlay opens, changes or closes.
	 */
	Trigger listener;

	public TableView(ContainerWidget context, Layer layer, ColumnModel model) {
		this(context, layer);
		setModel(model);
	}

	/**
	 * Starts with the first cell selected and creates the pointer handler, key handler and overlay
	 * trigger, each given this table.
	 */
	public TableView(ContainerWidget context, Layer layer) {
		super(context, layer);
		setBackground(new TertiaryHFilter());
		cellStyle = new BorderRenderer(3.0, true);
		anchorRow = selectedRow = selectedColumn = 0;
		filterText = "";

		overlaySlot = new ItemSlot(this);
		new GridPointerHandler(this);
		editor = new GridKeyHandler(this);
		overlay = new OverlayController(this);
	}

	public TableView setCellStyle(BorderRenderer c) {
		cellStyle = c;
		return this;
	}

	/**
	 * Reapplies the theme to the model, then relayouts and repaints while keeping the current
	 * selection.
	 */
	@Override
	public void updateOpaque() {
		super.updateOpaque();
		if (model != null)
			model.paint(theme);
		updateLayout(false, true);
	}

	public void setListener(Trigger listener) {
		this.listener = listener;
	}

	public ColumnModel getModel() {
		return model;
	}

	/**
	 * Detaches the previous model by clearing its grid back-reference before attaching the new
	 * one; a null model leaves the table empty.
	 */
	public void setModel(ColumnModel model) {
		synchronized (getLock()) {
			if (this.model != null)
				this.model.grid = null;
			this.model = model;
			if (model != null) {
				model.paint(theme);
				model.grid = this;
			}
			// A new model always resets the selection, keeping the selected item only if the new
			// model holds a matching row.
			updateLayout(true, true);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h) {
		updateLayout(false, false);
	}

	void updateLayout(boolean resetSelection, boolean repaint) {
		if (model != null) {
			resetScroll();
			// trackWidth reserves room for the decorator column when one exists, topBound and
			// bottomOffset reserve the header and bottom bands, and the content width adds a
			// scaled 2.5 margin to the column total.
			int w1, h1, barSize = scrollState.gap.pixels();
			scrollState.trackWidth = model.cellDecorator == null ? 2 : (2 + model.cellDecorator.textFactory.pixels());
			scrollState.trackHeight = 2;
			scrollState.topBound = (2 + cellStyle.scaledWidth(theme));
			scrollState.bottomOffset = (2 + cellStyle.scaledHeight(theme));
			scrollState.contentWidth = (w1 = model.getTotalWidth()) + AppSettings.scaled(2.5);
			scrollState.contentHeight = model.getContentWidth(theme) + barSize;
			scrollState.updateBounds();

			// Searches from the last row for an item matching selectedValue, keeping the
			// horizontal offset and column if found; otherwise falls back to row 0, column 0 and
			// offset 0.
			if (resetSelection) {
				anchorRow = selectedRow = 0;
				w1 = 0;
				h1 = 0;
				
				if (selectedValue != null) 
					for (int row = model.getRowCount() -1; row >= 0; row--) 
						if (model.isSameItem(model.getRow(row), selectedValue)) {
							anchorRow = selectedRow = row;
							w1 = scrollState.offsetX;
							h1 = selectedColumn;
							break;
						}
				
				scrollState.offsetX = w1;
				selectedColumn = h1;
				// Becomes the found row's object or row 0's, and may be null on an empty model.
				selectedValue = model.getRow(selectedRow);
				if (selectedValue != null)
					model.onItemBound(selectedValue);
			}

			// Visible height and width inside the insets; the clamps first bring the selected row
			// into view, then keep offsets between visible minus content size and 0, so content
			// bounds win. E.g. h1 300 and content 1000 keep offsetY within -700 to 0.
			h1 = getHeight() - scrollState.topBound - scrollState.bottomOffset;
			w1 = getWidth() - scrollState.leftBound - scrollState.rightBound;
			int roff = model.getPixelOffset(theme, selectedRow);
			int cw = model.getCellWidth(theme, selectedRow);

			if (roff + scrollState.offsetY < 0)
				scrollState.offsetY = -roff;
			if (scrollState.offsetY + roff + cw + barSize > h1)
				scrollState.offsetY = h1 - roff - cw - barSize;
			if (scrollState.offsetY < h1 - scrollState.contentHeight)
				scrollState.offsetY = h1 - scrollState.contentHeight;
			if (scrollState.offsetY > 0)
				scrollState.offsetY = 0;
			if (scrollState.offsetX < w1 - scrollState.contentWidth)
				scrollState.offsetX = w1 - scrollState.contentWidth;
			if (scrollState.offsetX > 0)
				scrollState.offsetX = 0;
		}

		if (repaint)
			requestRepaint();
	}

	/**
	 * Moves an open overlay by the same delta as the scroll so it stays over its cell; e.g.
	 * offsetX -20 to -50 shifts originX by -30.
	 */
	@Override
	protected void scrollTo(int x, int y) {
		if (activeRow != null) {
			overlaySlot.originX += x - scrollState.offsetX;
			overlaySlot.originY += y - scrollState.offsetY;
		}
		scrollState.offsetX = x;
		scrollState.offsetY = y;
	}

	/**
	 * @see app.ui.ScrollPane#onPaint(app.graphics.GraphicsPainter, int, int)
	 */
	@Override
	public void onPaint(GraphicsPainter g, int w, int h) {
		// Paints the whole area in the cell background colour, then an inset border unless the
		// theme marks it -1.
		g.setStrokeColor(theme.cell.background);
		g.drawRect(0, 0, w, h);
		if (theme.cell.border != -1) {
			g.setStrokeColor(theme.cell.border);
			g.drawInsetRect(0, 0, w, h, -1);
		}

		if (model != null) {
			scrollState.updateBounds();
			boolean ltr = AppSettings.isAutoLayout();
			g.setFontStyle(theme.defaultFont);

			// lw is the decorator width (0 without a decorator), ch the body height between the
			// bands, x the first column edge (from the right in right-to-left), firstRow the first
			// row at the vertical offset and firstY its top on screen, and sa the width given to
			// the sort group (0 without a sort spec).
			int rc = model.getRowCount(), cc = model.getColumnCount(),
			vw = w - scrollState.leftBound - scrollState.rightBound;
			int w1 = cellStyle.scaledWidth(theme), h1 = cellStyle.scaledHeight(theme);
			int topBottom = h - h1, lw = model.cellDecorator == null ? 0 : model.cellDecorator.textFactory.pixels(),
			ch = h - scrollState.topBound - scrollState.bottomOffset,
			x = ltr ? scrollState.offsetX : vw - scrollState.offsetX,
			firstRow = model.rowAtOffset(theme, -scrollState.offsetY),
			firstY = model.getPixelOffset(theme, firstRow) + scrollState.offsetY + scrollState.topBound,
			yEnd = scrollState.maxOffset(), xSpace = g.getDescent(), rx = ltr ? 2 : w - lw, tx = 0, tw = 0,
			sa = model.sortSpec == null ? 0 : model.sortSpec.getPreferredHeight(g, theme), br, bc;

			// br to bc is a half-open row range; e.g. anchor 5 and selection 2 give br 2 and bc 6,
			// highlighting rows 2 to 5.
			if (selectedRow < anchorRow) {
				br = selectedRow;
				bc = anchorRow;
			} else {
				br = anchorRow;
				bc = selectedRow;
			}
			bc++;

			cellStyle.paintRuler(g, theme, 2, 2, w - 4, w1, lw, scrollState.offsetX, model.columns, ltr);

			// The bottom band exists only when the cell style gives it a non-zero height; a sort
			// group goes at the trailing end, and tx to tw is the space left for column
			// backgrounds.
			if (h1 > 0) {
				cellStyle.paintRulerBar(g, theme, 2, topBottom - 2, w - 4, h1, lw, scrollState.offsetX, model.columns, ltr);

				if (sa > 0) {
					int sp = g.getDescent();
					int yh = g.getAscent() + 2 * g.getDescent();
					int sx = ltr ? w - 2 - sa - sp : 2 + sp;
					tx = 2 + (ltr ? 0 : sa + yh);
					tw = w - 2 - (ltr ? sa + yh : 0);
					g.clipRect(sx, topBottom, sa, h1 - 2);
					model.sortSpec.paintGroup(g, theme, sx, topBottom, sa, h1 - 2);
					g.restoreClip();
				}
			}

			if (lw > 0)
				cellStyle.paintFrame(g, theme, ltr ? 2 : w - 2 - lw, scrollState.topBound, lw, ch, ltr);

			int insetL = 0, insetR = 0;

			// Row bars are inset on the leading side by the scroll bound minus the 2-pixel frame
			// margin.
			if (ltr)
				insetL = scrollState.leftBound - 2;
			else
				insetR = scrollState.rightBound - 2;

			g.clipRect(2, w1 + 2, w - 4, ch);

			int row = firstRow, ty = firstY, rh;

			// Paints row backgrounds from firstRow until past yEnd or out of rows, flagging the
			// range, the selected row and odd rows for alternation, plus each row's decorator
			// icon.
			while (ty < yEnd && row < rc) {
				rh = model.getCellWidth(theme, row);
				cellStyle.paintBars(g, theme, 2, ty, w - 4, rh, insetL, insetR, br <= row && row < bc, selectedRow == row, (row & 1) == 1);
				if (lw > 0)
					model.cellDecorator.paintIcon(g, theme, rx, ty, lw - 2, rh, model.getRow(row), ltr);
				ty += rh;
				row++;
			}

			g.restoreClip();
			// From here w1 is the header height available for column titles.
			w1 -= 2;

			for (int c = 0; c < cc; c++) {
				AbstractItem col = model.columns[c];
				int cw = col.getValue(), cx;
				// Left-to-right advances x by each width; right-to-left walks backward from the
				// right edge; cx is the text start after a descent-wide pad.
				if (ltr) {
					cx = x + xSpace;
					x += cw;
				} else {
					cx = x - cw + xSpace;
					x -= cw;
				}

				// Clips the column's inner width to the viewport width vw; e.g. cx -10, iw 50 give
				// clipX 0, clipW 40, and columns fully scrolled out get clipW of 0 or less and are
				// skipped.
				int iw = cw - 2 * xSpace;
				int clipX = cx, clipW = iw;
				if (clipX < 0) {
					clipW += clipX;
					clipX = 0;
				}
				if (clipX + clipW > vw)
					clipW = vw - clipX;
				if (clipW > 0) {
					// Clip and paint positions move from viewport to component coordinates.
					clipX += scrollState.leftBound;
					int px = cx + scrollState.leftBound;
					g.clipRect(clipX, 2, clipW, w1);
					g.setStrokeColor(theme.header.text);
					col.drawItem(g, theme, px, 2, iw, w1, model.sizeDirty, model.hasComparators);
					g.restoreClip();

					// A column's bottom-band background is drawn only if it lies wholly within tx
					// to tw, so it stays clear of the sort group.
					if (h1 > 0 && (sa == 0 || tx <= px && px + iw < tw)) {
						g.clipRect(clipX, topBottom, clipW, h1 - 2);
						g.setStrokeColor(theme.header.text);
						col.drawBackground(g, theme, px, topBottom, iw, h1 - 2);
						g.restoreClip();
					}

					row = firstRow;
					ty = firstY;
					g.setFontStyle(theme.defaultFont);
					g.setStrokeColor(theme.cell.text);

					while (ty < yEnd && row < rc) {
						rh = model.getCellWidth(theme, row);
						int cy = ty, cch = rh;
						// Each cell's clip is trimmed to the body between topBound and yEnd so
						// partly scrolled rows do not spill into the header, while the cell is
						// still painted at its full row position.
						if (cy < scrollState.topBound) {
							cch = cy + cch - scrollState.topBound;
							cy = scrollState.topBound;
						}
						if (cy + cch > yEnd)
							cch = yEnd - cy;
						if (cch > 0) {
							g.clipRect(clipX, cy, clipW, cch);
							col.paint(g, theme, px, ty, iw, rh, model.getRow(row));
							g.restoreClip();
						}
						// Outlines the selected cell, then restores the text colour for the rows
						// that follow.
						if (row == selectedRow && c == selectedColumn) {
							g.setFillColor(1 << 28);
							g.drawRect(px, ty - 1, iw, rh - 2);
							g.setStrokeColor(theme.cell.text);
						}
						row++;
						ty += rh;
					}
				}
			}
		}

		// The overlay is painted after the cells so it sits on top.
		if (activeRow != null)
			overlaySlot.paintSlot(g, theme, activeRow, isKeyboardActive());

		super.onPaint(g, w, h);
	}

	/**
	 * Returns the x offset at the end of the given column (the start of the following one).
	 */
	int columnOffset(int spec) {
		boolean ltr = AppSettings.isAutoLayout();
		int rc = model.getColumnCount();
		int x = scrollState.offsetX + scrollState.leftBound;
		int sum = 0;

		// Sums widths of columns 0 to spec, so spec -1 gives the start of column 0; e.g. widths 40
		// and 60 with spec 0 give x + 40, subtracted instead in right-to-left.
		for (int i = 0; i < rc && i <= spec; i++)
			sum += model.getColumnWidth(i);
		return ltr ? x + sum : x - sum;
	}

	/**
	 * Move selection to cell.
	 * 
	 * @param c
	 *            - column.
	 * @param r
	 *            - row.
	 * @param keepAnchor
	 *            - whether to keep the anchor row (so that a multi-selection can be built). The anchor row is only
	 *            kept if the model is locked and no cell editor is active.
	 * @param autoSpan
	 *            - whether moving past the first or last column wraps to the previous or next row.
	 */
	void selectCell(int c, int r, boolean keepAnchor, boolean autoSpan) {
		// normalize the values -- make sure selected row is in a 'legal' value range, regardless of where the values are
		// coming from
		if (c >= model.getColumnCount()) {
			// E.g. with 5 columns, c 5 on row 2 with autoSpan becomes column 0 of row 3; on the
			// last row it stays at column 4.
			if (autoSpan && r + 1 < model.getRowCount()) {
				c = 0;
				r++;
			} else
				c = model.getColumnCount() - 1;
		}
		if (c < 0) {
			if (autoSpan && r > 0) {
				c = model.getColumnCount() - 1;
				r--;
			} else
				c = 0;
		}
		// Rows clamp to 0 to rowCount-1; on an empty model r ends at 0.
		if (r >= model.getRowCount()) {
			r = model.getRowCount() - 1;
		}
		if (r < 0)
			r = 0;
		// An unchanged cell skips scrolling, model callbacks and the repaint.
		if (selectedColumn == c && selectedRow == r)
			return;
		selectedColumn = c;
		selectedRow = r;

		if (!model.locked || !keepAnchor || activeRow != null)
			anchorRow = r;
		scrollToSelection();
		selectedValue = model.getRow(selectedRow);
		if (selectedValue != null)
			model.onItemBound(selectedValue);
		model.onItemShown(selectedRow);

		// With the overlay open the editor is rebuilt for the new cell; otherwise only a repaint
		// is requested.
		if (overlaySlot.focused)
			updateOverlay(true);
		else
			requestRepaint();
	}

	void scrollToSelection() {
		// Clamps horizontal offset to the content first, then brings the row into view before
		// clamping to content bounds, so bounds win; wh is the viewport height from maxOffset
		// minus topBound.
		int w = getWidth() - scrollState.leftBound - scrollState.rightBound;
		if (scrollState.offsetX < w - scrollState.contentWidth)
			scrollState.offsetX = w - scrollState.contentWidth;
		if (scrollState.offsetX > 0)
			scrollState.offsetX = 0;

		int ry = model.getPixelOffset(theme, selectedRow), rh = model.getCellWidth(theme, selectedRow),
			wh = scrollState.maxOffset() - scrollState.topBound;

		// scroll to selection
		if (ry + rh + scrollState.offsetY > wh)
			scrollState.offsetY = wh - ry - rh; // need to scroll down

		if (ry + scrollState.offsetY < 0)
			scrollState.offsetY = -ry; // need to scroll up

		if (scrollState.offsetY < wh - scrollState.contentHeight)
			scrollState.offsetY = wh - scrollState.contentHeight;
		if (scrollState.offsetY > 0)
			scrollState.offsetY = 0;

		// cx is the selected column's start relative to the content, taken from columnOffset of
		// the column before it.
		int cx = columnOffset(selectedColumn - 1) - scrollState.offsetX - scrollState.leftBound;
		rh = cx + model.getColumnWidth(selectedColumn);

		// scroll to selected column -- only for auto layout
		if (AppSettings.isAutoLayout()) {
			if (rh + scrollState.offsetX > w)
				scrollState.offsetX = w - rh; // need to scroll right

			if (cx + scrollState.offsetX < 0)
				scrollState.offsetX = -cx; // need to scroll left
		}

		// With the overlay open, its bounds move to the selected cell in component coordinates.
		if (overlaySlot.focused) {
			overlaySlot.originX = columnOffset(selectedColumn - 1);
			overlaySlot.originY = model.getPixelOffset(theme, selectedRow) + scrollState.offsetY + scrollState.topBound;
			overlaySlot.slotWidth = model.getColumnWidth(selectedColumn);
			overlaySlot.slotHeight = model.getCellWidth(theme, selectedRow);
		}
	}

	public void showOverlay() {
		updateOverlay(true);
	}

	void updateOverlay(boolean isDirect) {
		if (activeRow != null)
			activeRow.detach(this);
		// Gives up on an invalid selection or when the model does not report isScrollable.
		if (model == null || !model.isScrollable() || selectedRow < 0 || selectedRow >= model.getRowCount()
			|| selectedColumn < 0 || selectedColumn >= model.getColumnCount())
			return;
		
		activeRow = model.getCellEditor(selectedColumn, model.getRow(selectedRow));
		// An indirect call with no editor for the cell closes the slot; a direct call opens it
		// even with no editor, and only an editor row is attached, activated and makes the key
		// handler repeatable.
		if (!isDirect && activeRow == null) {
			overlaySlot.focused = false;
			editor.repeatable = false;
		} else {
			overlaySlot.focused = true;
			scrollToSelection();

			if (activeRow != null) {
				activeRow.attach(this);
				activeRow.activate(this);
				editor.repeatable = true;
			}
		}
		if (listener != null)
			listener.fireIfEnabled();
		requestRepaint();
	}

	public void hideOverlay() {
		if (activeRow != null)
			activeRow.detach(this);
		overlaySlot.focused = false;
		activeRow = null;
		editor.repeatable = false;
		if (listener != null)
			listener.fireIfEnabled();
		requestRepaint();
	}

	public boolean isOverlayVisible() {
		return overlaySlot.focused;
	}

	/**
	 * Horizontal scrolling is refused while the overlay is open, keeping it aligned with its cell.
	 */
	@Override
	protected boolean allowsHorizontal() {
		return !overlaySlot.focused;
	}

	/**
	 * Uses the first column with a non-zero selectedIndex and the predicate it builds from text,
	 * scanning rows from the top when positive or from the bottom when negative and selecting the
	 * first match; models with 0 or 1 row are ignored.
	 */
	void selectByPrefix(String text) {
		if (model == null || model.getRowCount() <= 1)
			return;
		
		// search in first sorted column
		int lastRow, nextIndex;
		
		for (int column = 0; column < model.columns.length; column++) {
			AbstractItem uc = model.columns[column];
			if (uc.selectedIndex != 0) {
				Predicate s = uc.predicateFor(text);
				
				if(s != null) {
					lastRow = model.getRowCount();
					nextIndex = uc.selectedIndex > 0 ? 1 : -1;
					
					for (int row = uc.selectedIndex > 0 ? 0 : lastRow -1; 
						row >= 0 && row < lastRow; row += nextIndex)
						if (s.test(model.getRow(row))) {
							selectCell(selectedColumn, row, false, false);
							break;
						}
				}
				// Stops after that first sorted column even when it yields no predicate.
				break;
			}
		}
	}

	void sortByColumn(AbstractItem column) {
		filterText = "";
		if (model == null || column == null)
			return;
		
		Comparator compare = column.getComparator();
		
		// A column without a comparator leaves order and indicators unchanged.
		if (compare != null) {
			// Toggles direction: the chosen column gets -1 if it was positive, else 1, and every
			// other column gets 0; e.g. two clicks go 0, 1, then -1.
			for (int i = 0; i < model.columns.length; i++)
				model.columns[i].selectedIndex = model.columns[i] == column ? column.selectedIndex > 0 ? -1 : 1 : 0;
			
			// A negative index sorts with the reversed comparator; the relayout then finds the
			// previously selected item at its new row.
			model.sortRows(column.selectedIndex < 0 ? compare.reversed() : compare);
			updateLayout(true, true);
		}
	}

	void fitColumn(int c) {
		if (model == null || c < 0 || c >= model.columns.length)
			return;
		
		// Width is the largest of the header measure and row measures, scanning from the last row
		// and stopping once it reaches maxSize, then padded by three descents; e.g. widest 120 and
		// descent 3 give 129.
		AbstractItem col = model.columns[c];
		TextMetrics tm = new TextMetrics(theme.defaultFont);
		int width = col.measure(tm);

		for (int row = model.getRowCount() - 1; row >= 0; row--) {
			int rowWidth = col.measure(model.getRow(row), tm);

			if(rowWidth > 0 && width < rowWidth) {
				width = rowWidth;
				
				if(width >= col.maxSize.pixels())
					break;
			}
		}
		
		if (width > 0)
			model.setColumnWidth(c, width + 3 * tm.getDescent());
	}
}

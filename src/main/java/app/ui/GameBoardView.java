/*
 * Single shared popup that draws a DigitPicker board as a grid of ten columns, with a header
 * label, value markers and a bubble over the hovered cell. showWithOverlay creates the instance on
 * first use. update then stores the board, recomputes the cell size and margins under the lock,
 * sizes the window and shows it. The BoardTouchHandler registered in the constructor writes
 * selectedCell, and onPaint reads it together with board. cellBounds turns a cell index into the
 * point where that cell is drawn, mirroring rows when the board is flipped.
 */
package app.ui;

import app.graphics.BoundingBox;
import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.text.Alignment;
import app.text.AppSettings;
import app.ui.base.Length;
import app.ui.base.THColor;
import app.grid.AnchorPlacement;

/**
 * Popup showing a board of numbered cells, ten per row.
 * Hovering highlights a cell, tapping passes it to the DigitPicker.
 */

public class GameBoardView extends DialogWindow {
	AnchorPlacement tool;
	DigitPicker board;

	int margin, // offset for grid
		cellSize, // cell size
		topOffset, // extra offset for the header text
		selectedCell; // selected cell index:

	static GameBoardView instance; // shared instance

	private GameBoardView() {
		super(BaseWindow.getInstance(), new AnchorPlacement(Alignment.BEGIN).setMargin(Length.ofPoints(0.03)));

		drawing = true;
		setBackground(new THColor());

		// The cast relies on registrar being the AnchorPlacement passed to super above.
		tool = (AnchorPlacement) registrar;
		selectedCell = -1;
		// The handler is created only for its construction, and its reference is not kept here.
		new BoardTouchHandler(this, this);
	}

	private Point2 cellBounds(int index) {
		// cellX is the row and cellY the column: index 13 gives row 1, column 3, and a flipped
		// board of size 5 moves row 1 to row 3.
		int cellX = index / 10, cellY = index - 10 * cellX;
		if(board.flipped) cellX = board.size - cellX - 1;
		return new Point2(margin + cellSize * cellY, margin + cellSize * cellX + topOffset);
	}

	@Override
	public void onPaint(GraphicsPainter painter, int width, int height) {
		// Three quarters of the margin (margin 20 gives 15), used to inset the grid lines from the
		// window edges.
		int arrowsize = 3 * margin / 4;

		// ORing an alpha byte into the primary color gives the strong line color; edgecolor below
		// uses a smaller alpha for the faint lines.
		int tracecolor = 0x60000000 | theme.palette.primary;
		int edgecolor = 0x14000000 | theme.palette.primary;
		painter.setStrokeColor(theme.backdrop.tertiary);
		painter.drawRect(0, 0, width, height);

		if(board != null) {
			// construct header text:
			String text = board.label.getText();
			// The sum appears only while a cell above 0 is hovered and marked is not negative:
			// marked 12 with cell 7 shows ∑ 19.
			if(board.marked >= 0 && selectedCell > 0) {
				if(text.length() > 0) text += "   ";
				text += "\u2211 " + Integer.toString(board.marked + selectedCell);
			}

			if(text.length() > 0) {
				painter.setStrokeColor(theme.palette.primary);
				painter.setFontStyle(theme.defaultFont);
				painter.clipRect(margin, 0, width - 2 * margin, height);
				// The header is centred between the margins and clipped to them, with topOffset as
				// its baseline.
				painter.drawText(text, margin + Alignment.CENTER.offset(width - 2 * margin, painter.stringWidth(text)), topOffset);
				painter.restoreClip();
			}

			// board borders:
			int top = topOffset + margin, left = margin, var = 0, step = AppSettings.scaledAtLeast(0.03, 3);
			int right = width - arrowsize, bottom = height - arrowsize;
			int left2 = topOffset + arrowsize, right2 = arrowsize;
			// Half of cellSize less the stroke step: cellSize 40 and step 3 give 18.
			int centeroffset = (cellSize - step) >> 1;

			// vertical grid lines, every third one stronger:
			for(int i = 0; i < 10; i++) {
				painter.setStrokeColor(var == 0 ? tracecolor : edgecolor);
				var = var < 2 ? var + 1 : 0;
				painter.drawLine(left, left2, left, bottom);
				left += cellSize;
			}

			// horizontal grid lines, every third one stronger:
			var = 0;
			// One horizontal line per board row, stepping down from the header by cellSize.
			for(int i = 0; i < board.size; i++) {
				painter.setStrokeColor(var == 0 ? tracecolor : edgecolor);
				var = var < 2 ? var + 1 : 0;
				painter.drawLine(right2, top, right, top);
				top += cellSize;
			}

			// board values:
			painter.setFillColor(theme.palette.secondary);
			// Cell 0 gets a filled marker even though the value loop below skips 0.
			painter.drawCircleAt(cellBounds(0), centeroffset + step);
			painter.setFontStyle(theme.defaultFont);
			for(int value: board.values) {
				// The hovered value is drawn later as a bubble, so it is skipped here.
				if(value == selectedCell) continue;
				// Values outside 1 to 10 * size - 1 have no cell on this board.
				if(value <= 0 || value >= 10 * board.size) continue;

				// draw cell marker:
				Point2 pos = cellBounds(value);

				painter.setFillColor(theme.palette.secondary);
				painter.drawCircleAt(pos, centeroffset + step);

				// draw circle:
				painter.setScale(step);
				painter.setStrokeColor(theme.palette.primary);
				painter.drawArc(pos, centeroffset, value, 5);
				painter.setScale(1);
				painter.drawCircleAt(pos, centeroffset - step);

				// label:
				text = Integer.toString(value);
				// Centred horizontally, with the baseline lowered by a third of the ascent so the
				// digits sit near the middle of the marker.
				painter.drawText(text, (int) pos.x - painter.stringWidth(text) / 2, (int) pos.y + painter.getAscent() / 3);
			}

			// selected value:
			if(selectedCell > 0) {
				Point2 pos = cellBounds(selectedCell);
				// The bubble sits up and to the left of the cell: centeroffset 18 moves it 18 left
				// and 25.2 up.
				Point2 bubblePos = new Point2(pos.x - centeroffset, pos.y - centeroffset * 1.4);

				// draw cell marker:
				painter.setFillColor(theme.palette.primary);
				painter.drawCircleAt(pos, centeroffset / 2);

				// draw bubble:
				painter.drawCircleAt(bubblePos, centeroffset - step);
				painter.setStrokeColor(theme.palette.primary);
				painter.drawCircleAt(bubblePos, centeroffset);

				// label:
				painter.setStrokeColor(theme.palette.secondary);
				text = Integer.toString(selectedCell);
				painter.drawText(text, (int) bubblePos.x - painter.stringWidth(text) / 2, (int) bubblePos.y + painter.getAscent() / 3);
			}
		}
	}

	public static void show(ComponentPane target, DigitPicker board) {
		showWithOverlay(target, null, board);
	}

	public static void showWithOverlay(ComponentPane target, BoundingBox position, DigitPicker board) {
		if(instance == null) instance = new GameBoardView();
		instance.update(target, position, board);
	}

	public void update(ComponentPane target, BoundingBox position, DigitPicker board) {
		synchronized(getLock()) {
			this.board = board;

			// cellSize 40, margin 18, topOffset 30 and 4 rows size the window to 396 by 186,
			// because the grid spans nine column steps and size - 1 row steps plus the margins.
			cellSize = scale(0.35);
			margin = scale(0.45);
			topOffset = scale(0.3);
			// The margin is made even, so 17 becomes 18.
			if((margin & 1) == 1) margin++;
			// board must not be null, because its size is read here.
			tool.placeSizedWithOffset(Length.fixed(9 * cellSize + 2 * margin), Length.fixed(cellSize * (board.size - 1) + topOffset + 2 * margin), target, position);
		}

		// Showing happens outside the lock, after the layout fields are set.
		show(target);
	}
}

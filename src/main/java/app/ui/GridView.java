/*
 * Pages a strip of equal cells from a GridAdapter sideways. computeGrid fits rows and columns into
 * the view and derives pageCount and firstRow. findCellAt maps a point back to a cell index, and
 * onPaint draws the visible columns shifted by scrollPosition. Cells fill each column top to
 * bottom, and AppSettings.isAutoLayout decides whether columns run left to right or right to left.
 * scrollBy starts a ScrollAnimation that moves firstRow one column at a time.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.text.AppSettings;

public class GridView extends ComponentPane {
	GridAdapter adapter;
	BoardStyle style = new BoardStyle(theme);
	int rows, columns, firstRow, pageCount, cellWidth, cellHeight;
	/**
	 * pendingSteps counts queued column moves; scrollPosition is the fraction of a column already
	 * moved.
	 */
	int pendingSteps;
	double scrollPosition;
	boolean animating;
	CellHit selection, highlight;
	/**
	 * One sixth of a column per tick, so one move takes about six ticks.
	 */
	static final double SCROLL_STEP = 0.16667;

	public GridView(final ContainerWidget parent, final Layer layer, final GridAdapter adapter) {
		this(parent, layer);
		setAdapter(adapter);
		scrollPosition = 0.0;
		animating = false;
	}

	public GridView(final ContainerWidget parent, final Layer layer) {
		super(parent, layer);
		new GridScrollHandler(this, this);
	}

	public BoardStyle getStyle() {
		return style;
	}

	public void setStyle(final BoardStyle style) {
		synchronized (getLock()) {
			this.style = style == null ? new BoardStyle(theme) : style;
		}
	}

	/**
	 * While animating, steps only pile up and are clamped, so 2 plus 1 stays 2. When idle, the
	 * adapter is released and a repaint requested, and an animation starts only when there is more
	 * than one page.
	 */
	void scrollBy(final int cnt) {
		if (adapter != null) {
			if (animating)
				synchronized (getLock()) {
					pendingSteps += cnt;
					if (pendingSteps < -2) {
						pendingSteps = -2;
					}
					if (pendingSteps > 2) {
						pendingSteps = 2;
					}
				}
			else {
				adapter.onRelease();
				requestRepaint();
				if (pageCount > 1) {
					pendingSteps = cnt;
					animating = true;
					new ScrollAnimation(this, host.cache, 40, true);
				}
			}
		}
	}

	/**
	 * Returns null when there is no adapter, when the point lies outside the grid or in a gap, or
	 * when the index is past the item count. Otherwise it returns cell updated in place when the
	 * index matches, or a new CellHit.
	 */
	CellHit findCellAt(final Point2 pos, final CellHit cell) {
		if (adapter != null) {
			final var margin = style.margin.pixels();
			final var pad = style.gap.pixels();
			final var bp = style.border.pixels();
			final var dx = cellWidth + pad;
			final var dy = cellHeight + pad;
			final var innerX = cellWidth + 2 * bp;
			final var innerY = cellHeight + 2 * bp;
			// Same origin as onPaint, moved back by the border so the hit box includes the border
			// drawn around each cell.
			final var left = margin + (getWidth() - 2 * margin - columns * dx + pad) / 2 - bp;
			final var top = (getHeight() - rows * dy + pad) / 2 - bp;
			if (pos.x < left || pos.y < top)
				return null;
			final var i = ((int) pos.x - left) / dx;
			final var j = ((int) pos.y - top) / dy;
			if (i < 0 || j < 0 || i >= columns || j >= rows)
				return null;
			// With left 10, cellWidth 40, gap 10 and border 1, x 47 is column 0 and inside (47 ≤
			// 52), while x 55 is also column 0 but past 52, so it is in the gap.
			if (left + i * dx + innerX < pos.x || top + j * dy + innerY < pos.y)
				return null;
			// With rows 3, firstRow 2 and auto layout, column 1, row 0 gives 0 + 3*(2+1) = 9;
			// otherwise columns are counted from the right.
			final var index = j + rows * (AppSettings.isAutoLayout() ? firstRow + i : firstRow + columns - 1 - i);
			final var dest = new Point2(left + i * dx + bp, top + j * dy + bp);
			if (index < 0 || index >= adapter.getCount())
				return null;
			final var icon = adapter.loadCell(pos.subtractPoint(dest), index);
			if (cell == null || cell.index != index)
				return new CellHit(this, index, dest, pos, icon);
			cell.update(pos, icon);
			return cell;
		}
		return null;
	}

	public void setAdapter(final GridAdapter adapter) {
		synchronized (getLock()) {
			// The old adapter loses its owner link before the new one gets it; a null adapter
			// leaves the layout as it was.
			if (this.adapter != null)
				this.adapter.owner = null;
			this.adapter = adapter;
			if (adapter != null) {
				adapter.owner = this;
				recalculate();
			}
		}
	}

	@Override
	public void updateOpaque() {
		super.updateOpaque();
		if (adapter != null)
			adapter.onDetach();
		recalculate();
	}

	@Override
	public TextItem hitTest(final Point2 pos) {
		// Reports only the selected cell's image, whatever pos is.
		return selection == null ? null : selection.image;
	}

	@Override
	public void onResize(final int width, final int height) {
		computeGrid(width, height);
	}

	protected void recalculate() {
		computeGrid(getWidth(), getHeight());
	}

	protected void computeGrid(final int width, final int height) {
		synchronized (getLock()) {
			if (adapter != null) {
				// A new layout drops selection and highlight and starts from firstRow 0.
				highlight = null;
				selection = null;
				firstRow = 0;
				final var cx = width - 2 * style.margin.pixels();
				cellWidth = style.cellWidth.pixels();
				cellHeight = style.cellHeight.pixels();
				final var pad = style.gap.pixels();
				// touch runs with the usable width and full height before pixels is read, because
				// MarginValue caps the padding from those sizes.
				style.pagePadding.touch(cx, height);
				final var marg = style.pagePadding.pixels();
				// Cells that fit, with one gap fewer than cells: 400 usable, padding 10, cell 50
				// and gap 10 give (400-20+10)/60 = 6 columns.
				var i = (cx - 2 * marg + pad) / (cellWidth + pad);
				var j = (height - 2 * marg + pad) / (cellHeight + pad);
				if (i < 1)
					i = 1;
				if (j < 1)
					j = 1;
				if (j * i > adapter.getCount()) {
					// Drop surplus columns and rows, keeping the grid near a 16:9 shape
					boolean done = true;
					while (done) {
						done = false;
						// Columns go while j*16 ≤ i*9 and the smaller grid still holds every item;
						// rows go under the opposite ratio test. The outer loop repeats until
						// neither changes.
						while (i > 1 && j * 16 <= i * 9 && j * (i - 1) >= adapter.getCount()) {
							i--;
							done = true;
						}
						while (j > 1 && j * 16 > i * 9 && (j - 1) * i >= adapter.getCount()) {
							j--;
							done = true;
						}
					}
					// With 3 rows, 4 columns and 7 items, one empty column is removed, leaving 3.
					while (j * (i - 1) >= adapter.getCount())
						i--;
				}
				// on every call, not only on a new shape: the item count may have changed
				{
					var last = rows * firstRow / j;
					rows = j;
					columns = i;
					if (j * i < adapter.getCount()) {
						// Pages are scroll positions one column apart: 20 items, 3 rows and 4
						// columns give 7 columns, so 7-4+1 = 4 positions.
						pageCount = (adapter.getCount() + rows - 1) / rows - columns + 1;
						if (pageCount < 2) {
							pageCount = 1;
							firstRow = 0;
						} else
							firstRow = last < pageCount ? last : pageCount - 1;
					} else {
						pageCount = 1;
						firstRow = 0;
					}
				}
			}
		}
	}

	@Override
	public void onPaint(final GraphicsPainter r, final int width, final int height) {
		if (adapter != null) {
			adapter.paintBackground(r, theme, width, height);
			final var margin = style.margin.pixels();
			final var gap = style.gap.pixels();
			final var bp = style.border.pixels();
			final var left = margin + (width - 2 * margin - columns * (cellWidth + gap) + gap) / 2;
			final var top = (height - rows * (cellHeight + gap) + gap) / 2;
			final var autoLayout = AppSettings.isAutoLayout();
			final var dx = cellWidth + gap;
			final var dy = cellHeight + gap;
			// x is where drawing starts: with auto layout, firstRow columns left of the grid,
			// stepping right; otherwise firstRow+columns-1 columns right of it, stepping left.
			var x = (int) (autoLayout ? left + (scrollPosition - firstRow) * dx
					: left + (firstRow + columns - 1 - scrollPosition) * dx);
			final var step = autoLayout ? cellWidth + gap : -cellWidth - gap;
			final var minX = left - dx;
			final var maxX = left + dx * columns;
			var i = 0;
			final var n = adapter.getCount();
			// An arrow is shown on a side only when columns are hidden on that side; which side
			// that is depends on the layout direction.
			if (autoLayout && firstRow > 0 || !autoLayout && firstRow + 1 < pageCount)
				style.prevArrow.draw(r, 0, 0, style.margin.pixels(), height);
			if (!autoLayout && firstRow > 0 || autoLayout && firstRow + 1 < pageCount)
				style.nextArrow.draw(r, width - style.margin.pixels(), 0, style.margin.pixels(), height);
			// Clips to the cell area plus one gap, so columns that slide past an edge are cut
			// there.
			r.clipRect(left - gap, 0.0, dx * columns + gap, height);
			while (i < n) {
				// A column wholly outside the span skips a column's worth of indices; partly
				// visible columns are still drawn.
				if (x <= minX || x >= maxX)
					i += rows;
				else {
					var y = top;
					for (var j = 0; j < rows && i < n; ++j, ++i, y += dy) {
						// The dragged cell is skipped here and painted last, on top, at its
						// current drag position.
						if (highlight == null || i != highlight.index) {
							if (selection != null && i == selection.index)
								adapter.paintCell(r, theme, x - bp, y - bp, cellWidth + 2 * bp, cellHeight + 2 * bp, i);
							else
								adapter.paintCellDefault(r, theme, x - bp, y - bp, cellWidth + 2 * bp, cellHeight + 2 * bp, i);
							r.clipRect(x, y, cellWidth, cellHeight);
							adapter.paintCellState(r, theme, x, y, cellWidth, cellHeight, i, autoLayout);
							r.restoreClip();
						}
					}
				}
				x += step;
			}
			r.restoreClip();
			if (highlight != null) {
				x = (int) highlight.current.x;
				final var y = (int) highlight.current.y;
				adapter.paintCell(r, theme, x - bp, y - bp, cellWidth + 2 * bp, cellHeight + 2 * bp, highlight.index);
				r.clipRect(x, y, cellWidth, cellHeight);
				adapter.paintCellState(r, theme, x, y, cellWidth, cellHeight, highlight.index, autoLayout);
				r.restoreClip();
			}
		} else {
			// Without an adapter, only the panel frame is drawn.
			r.setStrokeColor(theme.panel.fill);
			r.drawRect(0, 0, width, height);
			if (theme.panel.stroke != -1) {
				r.setStrokeColor(theme.panel.stroke);
				r.drawInsetRect(0, 0, width, height, -1);
			}
		}
	}
}

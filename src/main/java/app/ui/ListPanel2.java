package app.ui;

import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.ui.base.Length;
import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable row of selectable items, each tied to a component pane.
 * Selecting an item activates its pane and deactivates the others.
 */

public class ListPanel2 extends ComponentPane {
	protected ArrayList items;
	protected IndicatorSet indicatorStyle;
	protected Alignment align;
	protected int selected, // selected item or -1
		contentLength, // total length of all items including gaps
		scrollOffset; // total scroll amount
	protected Length itemPadding, selectedPadding;
	protected boolean vertical,
		wrap; // if true, indicators start at the top edge, else at the bottom
	protected Drawable scrollbar;

	public ListPanel2(ContainerWidget target, Layer drawable) {
		this(target, drawable, null);
	}

	public ListPanel2(ContainerWidget target, Layer source, IndicatorSet indicatorStyle) {
		super(target, source);
		align = Alignment.BEGIN;
		// Without a style, the theme's default arrow and dashed seam are used.
		this.indicatorStyle = indicatorStyle == null ? IndicatorSet.create(theme) : indicatorStyle;
		wrap = true;
		itemPadding = Length.scaledBy(2.1, theme);
		selectedPadding = Length.ofPoints(2);

		selected = -1;
		scrollOffset = 0;
		items = new ArrayList<>();
		setBackground(t -> t.palette.background);
		new ListTouchHandler(this, this);
	}

	public ListPanel2 setAlign(Alignment alignment) {
		align = alignment;
		return this;
	}

	public ListPanel2 setSelectedPadding(Length padding) {
		selectedPadding = padding;
		return this;
	}

	public ListPanel2 enableWrap() {
		wrap = true;
		return this;
	}

	public ListPanel2 disableWrap() {
		wrap = false;
		return this;
	}

	/**
	 * Sets a drawable painted behind the items.
	 */
	public void setScrollbar(Drawable drawable) {
		scrollbar = drawable;
		requestRepaint();
	}

	/**
	 * Replaces the item list and selects the first item.
	 */
	public void setItems(List items) {
		replaceItems(items, null);
	}

	public void setItems(ListItem4... items) {
		replaceItems(null, items);
	}

	private void replaceItems(List items, ListItem4[] contentItems) {
		synchronized(getLock()) {
			// undo selection:
			if(selected >= 0 && selected < this.items.size()) {
				ListItem4 item = (ListItem4) this.items.get(selected);
				item.onDeselect();
				item.owner.setActive(false);

				// selected is reset below
			}

			// rebuild list:
			this.items.clear();

			if(items != null) {
				this.items.addAll(items);
			}

			if(contentItems != null) {
				for(ListItem4 item : contentItems) {
					this.items.add(item);
				}
			}

			// Reset before select(0), which returns early when the index equals selected.
			selected = -1;
			onSizeChanged(getWidth(), getHeight());

			// An empty list leaves nothing selected.
			select(0); // selects the first item, if any
		}
	}

	/**
	 * Recomputes item extents and the scroll offset.
	 */
	@Override
	public void onSizeChanged(int width, int height) {
		// Nothing to lay out until the list exists.
		if(items == null) return;

		// Local flag that shadows the field: true lays items out from the leading edge.
		boolean vertical = isLeftToRight();
		TextMetrics tm = new TextMetrics(theme.defaultFont);
		int gap = indicatorStyle.gap.pixels();
		contentLength = gap;
		int selectedLength = selectedPadding.pixels();

		// calculate item coordinates:
		for(int i = 0; i < items.size(); i++) {
			ListItem4 item = (ListItem4) items.get(i);
			item.start = item.measure(tm);
			// start holds the measured length; the slot is that, at least selectedPadding, plus a
			// gap on each side: gap 2, measure 50, minimum 30 give 54.
			item.length = 2 * gap + (item.start > selectedLength ? item.start : selectedLength);

			// With contentLength 10 and length 54, offset is 10 left to right, otherwise -64 from
			// the trailing edge.
			if(vertical) {
				// offset from the leading edge:
				item.offset = this.contentLength;
			} else {
				// negative offset from the trailing edge:
				item.offset = -this.contentLength - item.length;
			}

			this.contentLength += item.length;
		}

		// trailing gap:
		contentLength += gap;

		// contentLength is gap, all slots, then gap. Both directions use the width as axis.
		int axis = getWidth();
		if(contentLength <= axis) {
			// 1. align if the list fits:
			scrollOffset = align.offset(axis, contentLength);
		} else {
			// 2. keep the scroll within the content:
			if(scrollOffset < axis - contentLength) scrollOffset = axis - contentLength;
			// Keeps scrollOffset in axis - contentLength..0, e.g. width 200 and content 300 allow
			// -100..0.
			if(scrollOffset > 0) scrollOffset = 0;

			// 3. keep the selection visible:
			clampScroll(false);
		}

		requestRepaint();
	}

	/**
	 * notify is false from onSizeChanged, which repaints anyway. Does nothing with no selection or
	 * when everything fits.
	 */
	private void clampScroll(boolean notify) {
		int axis = getWidth();
		if(selected < 0 || selected >= items.size() || contentLength <= axis) return;

		ListItem4 item = (ListItem4) items.get(selected);
		int newValue = scrollOffset, gap = indicatorStyle.gap.pixels();

		if(isLeftToRight()) {
			// 1. keep the selection's end on screen:
			if(item.offset + scrollOffset + item.length + gap > axis) {
				// E.g. axis 200, offset 180, length 34, gap 2, scroll 0: newValue is -16, so the
				// end plus gap lands on 200.
				newValue = axis - item.offset - item.length - gap;
			}

			// 2. keep the selection's start on screen (after constraint 1):
			if(item.offset + newValue - gap < 0) {
				// Applied last, so the start wins when the item is wider than the view.
				newValue = -item.offset + gap;
			}
		} else {
			// 1. keep the selection's left edge on screen:
			if(axis + item.offset - gap - scrollOffset < 0) {
				newValue = axis + item.offset - gap;
			}

			// 2. keep the selection's right edge on screen (after constraint 1):
			if((item.offset + item.length) - scrollOffset + gap > 0) {
				newValue = (item.offset + item.length) + gap;
			}
		}

		// 3. finally, clamp entire display in case of resize:
		if(newValue < axis - contentLength) newValue = axis - contentLength;
		// This final clamp overrides the selection rules above.
		if(newValue > 0) newValue = 0;

		if(scrollOffset != newValue) {
			scrollOffset = newValue;
			if(notify) requestRepaint();
		}
	}

	public int getSelected() {
		return selected;
	}

	/**
	 * Selects an item and activates only the panes of the selected item's owner.
	 */
	public void select(int index) {
		synchronized(getLock()) {
			// Out of range or already selected: no change and no repaint.
			if(index < 0 || index >= items.size() || index == selected) return;

			ListItem4 item = (ListItem4) items.get(index);

			// 1. deselect previous:
			if(selected >= 0 && selected < items.size()) {
				ListItem4 temp = (ListItem4) items.get(selected);
				temp.onDeselect();
			}

			// 2. update select state:
			item.onSelect();

			for(ListItem4 item1 : (ArrayList<ListItem4>) items) {
				// Every item sharing the new owner turns it on and all others off, so an owner
				// shared by several items stays active.
				item1.owner.setActive(item1.owner == item.owner);
			}

			selected = index;
			requestRepaint();
		}
	}

	/**
	 * Draws in this order:
	 * 1. Center indicators, except selected
	 * 2. Right indicators, except for the first item and the one after the selection
	 * 3. Selection area
	 * 4. Items
	 */
	@Override
	public void onPaint(GraphicsPainter painter, int width, int height) {
		if(scrollbar != null) {
			scrollbar.draw(painter, 0, 0, width, height);
		}

		painter.setFontStyle(theme.defaultFont);
		boolean vertical = isLeftToRight();

		int padding = itemPadding.pixels();
		int gap = indicatorStyle.gap.pixels();
		// Right to left, positions count from width - scrollOffset, to which the negative item
		// offsets are added.
		int offset = scrollOffset;

		// setup main extent coordinates:
		if(!vertical) {
			// right to left: offset from the right edge instead:
			offset = width - scrollOffset;
		}

		// setup anchor:
		int facing = wrap ? 0 : height, sign = wrap ? padding : -padding;
		int middle = painter.measureRange(wrap ? 0 : height - padding, padding);

		// draw list of indicators (except selection):
		for(int i = 0; i < items.size(); i++) {
			if(i == selected) continue;
			ListItem4 item = (ListItem4) items.get(i);

			if(indicatorStyle.centerIndicator != null) {
				indicatorStyle.centerIndicator.draw(painter, offset + item.offset, facing, item.length, sign);
			}

			/*
			 * Second edge: draw separator before the item if it's
			 * not the first *or* following the selected one.
			 */
			if(indicatorStyle.rightIndicator != null && i > 0 && i != selected + 1) {
				// draw the thin indicator across the seam:
				int pos = vertical ? offset + item.offset : offset + item.offset + item.length;
				// The separator spans ascent plus descent around the text baseline at middle.
				indicatorStyle.rightIndicator.draw(painter, pos, middle - painter.getAscent(), gap, painter.getAscent() + painter.getDescent());
			}
		}

		// 3. draw selected indicator:
		if(selected >= 0 && selected < items.size()) {
			ListItem4 item = (ListItem4) items.get(selected);
			indicatorStyle.leftIndicator.draw(painter, offset + item.offset, facing, item.length, sign);
		}

		// 4. draw items in a final pass:
		for(int i = 0; i < items.size(); i++) {
			ListItem4 item = (ListItem4) items.get(i);
			// Item content is inset by gap on both sides of its slot.
			int pos = offset + item.offset + gap;
			int cornerlength = item.length - 2 * gap;

			painter.clipRect(pos, 0, cornerlength, height);
			item.paint(painter, theme, pos, middle, cornerlength, vertical);
			painter.restoreClip();
		}
	}
}

package app.ui;

import java.util.ArrayList;
import java.util.List;
import app.graphics.GraphicsPainter;
import app.graphics.TextMetrics;
import app.text.Alignment;
import app.text.AppSettings;
import app.text.Messages;
import app.ui.base.Item;
import app.ui.base.TextItem;
import app.ui.base.Trigger;

/**
 * Widget to select one item from a row of possibilities.
 */
public class SelectList extends SelectableRow
	{
	/**
	 * Fraction passed to AppSettings.scaled for the outline corner radius. The cursor box in
	 * paintItems uses the same value minus its padding, so both sets of corners stay concentric.
	 */
	static final double DEFAULT_SCALE = 0.05;

	// reference to optional listener that receives messages
	SelectListListener listener;

	// skin with style guide
	Theme skin;

	// list of available items
	ArrayList items;

	// measures of items
	int[] itemSizes;
	/**
	 * itemSizes holds the measured text widths. itemWidths and itemOffsets hold the laid-out
	 * columns, indexed like items. A null itemSizes means the items must be measured again before
	 * layout, painting or key handling.
	 */
	int[] itemWidths;
	int[] itemOffsets;

	/**
	 * Reset to 0 whenever the item list changes, so set the default after filling the list.
	 */
	int defaultIndex; // index of default item if nothing else is selected

	/**
	 * With an empty list this stays 0 although no item exists, so the getters check it against
	 * items.size() before use.
	 */
	int selectedIndex;
	
	// copy of 'selectedIndex' that we save when a "pane" activates
	int savedIndex = 0;

	// corner radius of the background outline
	int scaledMargin;

	// width of the last layout, -1 if none
	int layoutWidth;

	/**
	 * Create new list instance with empty list of items.
	 */
	public SelectList()
		{
		super(false, false);

		this.selectedIndex = 0;
		this.defaultIndex = 0;
		this.layoutWidth = -1; // means that we still need to lay out

		this.items = new ArrayList();
		this.scaledMargin = AppSettings.scaled(DEFAULT_SCALE);

		// set background for component
		this.background = new SelectListPainter(this);
		}

	/**
	 * Create trigger that resets the selection to the saved one.
	 * 
	 * @return reset trigger
	 */
	@Override
	public Trigger getHint()
		{
		// A new trigger is made on each call. It reads selectedIndex and savedIndex when queried,
		// not when created.
		return new SelectListReset(this);
		}

	/**
	 * Save the current selection (so we can later restore it) when the pane
	 * activates.
	 * 
	 * @param pane containing pane
	 */
	@Override
	public void onFocusGained(ComponentPane pane)
		{
		// savedIndex is what SelectListReset compares against and restores.
		super.onFocusGained(pane);

		// remember selection for a later reset
		this.savedIndex = this.selectedIndex;
		}

	/**
	 * Adjust style to current theme.
	 * 
	 * @param c new theme to apply to this component
	 */
	@Override
	public void applyTheme(Theme c)
		{
		// The margin is recomputed here so a change of scale takes effect with the next theme.
		// Until the first call, skin stays null and SelectListPainter draws nothing.
		super.applyTheme(c);

		// adjust style aspects
		this.scaledMargin = AppSettings.scaled(DEFAULT_SCALE);

		this.skin = c;
		}

	/**
	 * Install listener to send messages to.
	 * 
	 * @param listener new listener
	 * 
	 * @return this list (for call chaining)
	 */
	public SelectList setListener(SelectListListener listener)
		{
		this.listener = listener;

		return this;
		}

	/**
	 * Add collection of items, replacing the existing list.
	 * 
	 * @param items list of ListItems
	 * 
	 * @return this list (for call chaining)
	 */
	public SelectList setItems(List items)
		{
		// The caller's list is copied, so later changes to it do not affect this widget. Selection
		// and default go back to the first item.
		this.items.clear();
		this.items.addAll(items);
		this.selectedIndex = 0;
		this.defaultIndex = 0;

		// schedule recomputation of sizes
		this.layoutWidth = -1;
		// Dropping the sizes forces computeLayout on the next paint or click. Until then handleKey
		// ignores keys.
		this.itemSizes = null;

		return this;
		}

	/**
	 * Add collection of items by name, replacing the existing list.
	 * 
	 * @param names variable length list of strings to add
	 * 
	 * @return this list (for call chaining)
	 */
	public SelectList setItemNames(String... names)
		{
		this.items.clear();
		// Each key is the item's position, read before the add. Names a, b, c get keys 0, 1, 2, so
		// selectByValue(i) picks the i-th name.
		for (String name: names)
			this.items.add(new TextItem(name).withKey(this.items.size()));
		this.selectedIndex = 0;
		this.defaultIndex = 0;

		// schedule recomputation of sizes
		this.layoutWidth = -1;
		this.itemSizes = null;

		return this;
		}

	/**
	 * Add collection of items by name, replacing the existing list. The names
	 * are localized for the current locale using the Messages class.
	 * 
	 * @param names variable length list of strings to add
	 * 
	 * @return this list (for call chaining)
	 */
	public SelectList setLocalizedItems(String... names)
		{
		this.items.clear();
		// The displayed text is the translation, while the untranslated name goes to withCaption.
		// Keys count up from 0 as in setItemNames.
		for (String name: names)
			this.items.add(new TextItem(Messages.get(name))
					.withCaption(name)
					.withKey(this.items.size()));
		this.selectedIndex = 0;
		this.defaultIndex = 0;

		// schedule recomputation of sizes
		this.layoutWidth = -1;
		this.itemSizes = null;

		return this;
		}

	/**
	 * Add a single item to list. The selection is reset to the first item.
	 * 
	 * @param item new item
	 */
	public void addItem(Item item)
		{
		// Appending also resets selection and default to the first item, so call setDefaultIndex
		// or setDefaultItem afterwards.
		this.items.add(item);
		this.selectedIndex = 0;
		this.defaultIndex = 0;

		// schedule recomputation of sizes
		this.layoutWidth = -1;
		this.itemSizes = null;
		}

	/**
	 * Set index of item which is pre-selected.
	 * 
	 * @param index index of default item
	 */
	public void setDefaultIndex(int index)
		{
		// keep within allowed range
		this.defaultIndex = index >= 0 && index < this.items.size() ? index : 0;
		}

	/**
	 * Set item which is pre-selected.
	 * 
	 * @param item default selection
	 */
	public void setDefaultItem(Item item)
		{
		int i;

		this.defaultIndex = 0; // default "default"

		// Items are matched by identity, not equals. An item not in the list leaves the default at
		// 0.
		for (i = 0; i < this.items.size(); i++)
			if (item == this.items.get(i))
				{
				this.defaultIndex = i;
				break;
				}
		}

	/**
	 * Get caption of selected item.
	 * 
	 * @return caption of selected item
	 */
	@Override
	public String getText()
		{
		if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size())
			return ((Item)this.items.get(this.selectedIndex)).caption();

		return "";
		}

	/**
	 * Set data from caption of item to select.
	 * 
	 * @param s caption of item to select
	 */
	@Override
	public void setText(String s)
		{
		this.selectByName(s);
		}

	/**
	 * Get ListItem that is currently marked, or null.
	 * 
	 * @return selected item, or null
	 */
	public Item getSelectedItem()
		{
		return this.selectedIndex >= 0 && this.selectedIndex < this.items.size() ? (Item)this.items
				.get(this.selectedIndex) : null;
		}

	/**
	 * String name of currently selected item, or empty string.
	 * 
	 * @return name of selected item, or empty string
	 */
	public String getSelectedName()
		{
		return (this.selectedIndex < this.items.size()) ? ((Item)this.items
				.get(this.selectedIndex)).caption() : "";
		}

	/**
	 * Numerical value of currently selected item.
	 * 
	 * @return key value of selected item
	 */
	public long getSelectedValue()
		{
		// Long.MIN_VALUE marks "no selection", so an item registered with that key cannot be told
		// apart from an empty list.
		return (this.selectedIndex < this.items.size()) ? ((Item)this.items
				.get(this.selectedIndex)).key() : Long.MIN_VALUE;
		}

	/**
	 * Index of currently selected item.
	 * 
	 * @return index of selected item
	 */
	public int getSelectedIndex()
		{
		return this.selectedIndex;
		}

	/**
	 * Identify the selected Item in (current) list by the item itself. If it is
	 * not in the list, the default item is selected.
	 * 
	 * @param item new selected item
	 */
	public void selectItem(Item item)
		{
		int i;

		// default default
		this.selectedIndex = this.defaultIndex;

		// Items are compared with ==. An item not found falls back to defaultIndex.
		for (i = 0; i < this.items.size(); i++)
			if (item == this.items.get(i))
				{
				// found index of new selection
				this.selectedIndex = i;
				break;
				}

		// The listener hears onSelectionSet even when nothing changed or nothing matched. No
		// repaint is requested here; SelectListPanel does that.
		if (this.listener != null)
			this.listener.onSelectionSet(this);
		}

	/**
	 * Identify the selected Item in (current) list by its caption. If no item
	 * matches, the default item is selected.
	 * 
	 * @param name caption of item to select
	 */
	public void selectByName(String name)
		{
		int i;
		String caption;

		// default default
		this.selectedIndex = this.defaultIndex;

		// A null name, or an item with a null caption, never matches and leaves the default.
		if (name != null)
			for (i = 0; i < this.items.size(); i++)
				{
				caption = ((Item)this.items.get(i)).caption();
				if (caption != null && name.equals(caption))
					{
					// found index of new selection
					this.selectedIndex = i;
					break;
					}
				}

		if (this.listener != null)
			this.listener.onSelectionSet(this);
		}

	/**
	 * Identify the selected Item in (current) list by the integer key value it
	 * was registered with. If no item matches, the default item is selected.
	 * 
	 * @param value key value of item to select
	 */
	public void selectByValue(long value)
		{
		int i;

		// default default
		this.selectedIndex = this.defaultIndex;

		// With duplicate keys the first matching item wins.
		for (i = 0; i < this.items.size(); i++)
			if (value == ((Item)this.items.get(i)).key())
				{
				// found index of new selection
				this.selectedIndex = i;
				break;
				}

		if (this.listener != null)
			this.listener.onSelectionSet(this);
		}

	@Override
	public boolean isChecked()
		{
		return false; // don't ever display this item as checked
		}

	@Override
	public boolean consumesKey(ComponentPane pane, int keyCode, boolean shift,
			boolean ctrl, boolean alt)
		{
		// Only the two key codes handled in handleKey are claimed, and only without Ctrl or Alt.
		// Shift is ignored.
		switch (keyCode)
		{
		// keys that move the selection
		case 66307:
		case 66308:
			return !ctrl && !alt;
		}

		return false;
		}

	@Override
	public void handleEvent(ComponentPane pane, int keyCode, boolean shift,
			boolean ctrl, boolean alt)
		{
		int dir = 0;

		// Keys do nothing until a paint or click has measured the items, because itemSizes is
		// still null before that.
		if (!alt && !ctrl && this.itemSizes != null && pane != null)
			{
			switch (keyCode)
			{
			case 66307:
				// Auto layout places items left to right, otherwise right to left (see
				// layoutItems). The same key therefore maps to opposite index steps so it moves
				// the same way on screen.
				dir = AppSettings.isAutoLayout() ? 1 : -1;
				break;

			case 66308:
				dir = AppSettings.isAutoLayout() ? -1 : 1;
				break;
			}

			// now 'dir' indicates direction of selection action
			if (dir != 0)
				{
				dir += this.selectedIndex;

				// There is no wrap-around. A step past either end is dropped without notifying the
				// listener.
				if (dir >= 0 && dir < this.itemSizes.length)
					{
					// set item itself if new index has valid bounds
					this.selectedIndex = dir;

					// send message to listener if present
					if (this.listener != null)
						this.listener.onSelectionMoved(this);

					// request that top-level pane gets re-drawn
					pane.requestRepaint();
					}
				}
			}
		}

	@Override
	public void onClick(ComponentPane pane, int x, int y, int width,
			int height)
		{
		int i; // index

		// ensure metrics are fixed and map positions onto the correct item
		if (this.itemSizes == null)
			this.computeLayout(new TextMetrics(pane.theme.defaultFont));

		if (this.layoutWidth != width)
			this.layoutItems(width);

		// The hit test uses half-open ranges [offset, offset+width), so a shared border belongs to
		// the item that starts there. Clicks in the padding match nothing.
		for (i = 0; i < this.itemWidths.length; i++)
			if (this.itemOffsets[i] <= x
					&& x < this.itemOffsets[i] + this.itemWidths[i])
				{
				// Clicking the item that is already selected sends no message and requests no
				// repaint.
				if (this.selectedIndex != i)
					{
					this.selectedIndex = i;

					if (this.listener != null)
						this.listener.onSelectionMoved(this);

					if (pane != null)
						pane.requestRepaint();
					}

				// one successful click is all
				break;
				}
		}

	void computeLayout(TextMetrics t)
		{
		int i;

		// Fresh arrays are sized to the current item count. Offsets and widths stay zero until
		// layoutItems fills them, and layoutWidth is reset so layout runs even at an unchanged
		// width.
		this.itemSizes = new int[this.items.size()];
		this.itemWidths = new int[this.items.size()];
		this.itemOffsets = new int[this.items.size()];

		for (i = 0; i < this.itemSizes.length; i++)
			this.itemSizes[i] = ((Item)this.items.get(i)).measure(t);

		// force relayout
		this.layoutWidth = -1;
		}

	void layoutItems(int width)
		{
		int i, halfPadding, sum, pos, extra, colWidth, thinSum, wideCount;
		double dSum, dPos;

		// With no items nothing is placed, but layoutWidth is still recorded below.
		if (this.itemSizes != null && this.itemSizes.length > 0)
			{
			// now lay out all entries
			halfPadding = AppSettings.scaledAtLeast(0.02, 2);

			// compute overall width of all items
			width -= 2 * halfPadding;
			for (sum = 0, i = 0; i < this.itemSizes.length; i++)
				sum += this.itemSizes[i];

			// sum now holds required minimal width
			if (sum <= width)
				{
				// Example: width "900", sum "700": => 200 units to distribute.
				// With 6 items, each one gets 200/6 extra; the fractional
				// remainder "dPos" is carried on to the next item.

				dSum = (double)(width - sum) / this.itemSizes.length;
				// The small start value keeps a carried fraction that should add up to a whole
				// unit, such as 0.3333 taken three times, from truncating to 0.9999. With the
				// example above the extras come out 33, 33, 34, 33, 33, 34, totalling 200.
				dPos = 0.001;
				for (i = 0; i < this.itemSizes.length; i++)
					{
					// item is wider than it needs to be
					extra = (int)(dSum + dPos);
					this.itemWidths[i] = this.itemSizes[i] + extra;
					dPos += dSum - extra; // carry the remainder
					}
				} else
				{
				// Example: width "900", sum "1000", 6 items: => default column
				// width is 150, but some of the entries are "thin" so they keep
				// their own size. With 4 wide entries and a thin sum of 200,
				// each wide entry receives an extra "dSum" of
				// (900-200-4*150)/4 = 25.

				colWidth = width / this.itemSizes.length; // default column width

				// find entries that are thinner, count the wide ones
				thinSum = 0;
				// wideCount starts at the item count and drops by one for each thin item.
				wideCount = this.itemSizes.length;
				for (i = 0; i < this.itemSizes.length; i++)
					if (this.itemSizes[i] < colWidth)
						{
						thinSum += this.itemSizes[i];
						wideCount--;
						}

				// Wide items may end up narrower than their measured size; their text is then
				// clipped in paintItems. wideCount cannot be zero in this branch, since items all
				// below colWidth would sum to at most width, but the check avoids a division by
				// zero.
				dSum = wideCount == 0 ? 0.0 : (double)(width - thinSum - wideCount * colWidth)
						/ wideCount;

				// output the column widths, carrying the remainder in "dPos"
				dPos = 0.001;
				for (i = 0; i < this.itemSizes.length; i++)
					if (this.itemSizes[i] < colWidth)
						// item is thinner than the default
						this.itemWidths[i] = this.itemSizes[i];
					else
						{
						extra = (int)(dSum + dPos);
						this.itemWidths[i] = colWidth + extra;
						dPos += dSum - extra; // carry the remainder
						}
				}

			// this.itemWidths[] now holds the set of actual item widths
			if (AppSettings.isAutoLayout())
				{
				// place items from left to right
				for (pos = halfPadding, i = 0; i < this.itemWidths.length; i++)
					{
					this.itemOffsets[i] = pos;
					pos += this.itemWidths[i];
					}
				} else
				{
				// place items from right to left
				for (pos = width + halfPadding, i = 0; i < this.itemWidths.length; i++)
					{
					// Offsets decrease here: item 0 ends at the right edge, so index order runs
					// opposite to screen order.
					pos -= this.itemWidths[i];
					this.itemOffsets[i] = pos;
					}
				}
			}

		this.layoutWidth = width;
		}

	@Override
	public void paint(GraphicsPainter g, Theme theme, boolean active,
			int x, int y, int width, int height, int fontOffset,
			boolean focused, boolean underlineActive)
		{
		int pos, padding, edge, next, radius;
		int dividerTop, dividerBottom, boxY, boxHeight;

		g.setStrokeColor(theme.textColor);

		// measure and lay out the entries if needed
		if (this.itemSizes == null)
			this.computeLayout(g.getTextMetrics());

		if (this.layoutWidth != width)
			this.layoutItems(width);

		padding = AppSettings.scaledAtLeast(0.02, 2);

		// vertical extent of the divider lines
		dividerTop = y + height / 4;
		dividerBottom = y + 3 * height / 4;

		// items that get no divider line besides the selected one
		next = (active ? this.selectedIndex + 1 : this.selectedIndex - 1);
		// When active, item 0 and the item after the selection get no divider; otherwise the last
		// item and the one before the selection get none. The selected item never has one.
		edge = (active ? 0 : this.itemWidths.length - 1);

		// An out-of-range selection, as with an empty list, skips the cursor box but still draws
		// all items.
		if (this.selectedIndex >= 0 && this.selectedIndex < this.itemWidths.length)
			{
			// find position of cursor box
			boxY = y + padding;
			boxHeight = height - 2 * padding;

			radius = AppSettings.scaled(DEFAULT_SCALE) - padding;

			// The box is drawn twice with the same geometry, once for each theme.edges value.
			g.setFillColor(theme.edges.outer);
			g.drawRoundRect(this.itemOffsets[this.selectedIndex], boxY, this.itemWidths[this.selectedIndex],
					boxHeight, radius);
			g.setStrokeColor(theme.edges.inner);
			g.drawRoundRect(this.itemOffsets[this.selectedIndex], boxY, this.itemWidths[this.selectedIndex],
					boxHeight, radius);

			// optionally, add the "underline"
			if (underlineActive)
				{
				pos = fontOffset + g.getDescent(); // absolute position is here

				// The stroke scale is set for the underline only and put back to 1.0 after it.
				g.setScale((double)theme.sizes.lineWidth);
				g.setStrokeColor(theme.palette.accent);
				g.drawLine(this.itemOffsets[this.selectedIndex] + padding, pos,
						this.itemOffsets[this.selectedIndex]
								+ this.itemWidths[this.selectedIndex] - padding, pos);
				g.setScale(1.0);
				}
			}

		// pos is an item index in this loop, not a coordinate.
		for (pos = 0; pos < this.itemWidths.length; pos++)
			{
			// draw divider before some items
			if (pos != this.selectedIndex && pos != next && pos != edge)
				{
				g.setStrokeColor(theme.palette.stroke);
				g.drawLine(this.itemOffsets[pos], dividerTop, this.itemOffsets[pos], dividerBottom);
				}

			// Each item is clipped and placed 2 px inside its column on every side, hence the
			// width and height less 4.
			g.setStrokeColor(theme.palette.highlight);

			// cliprect allows highlighted text to go over divider line
			g.clipRect((double)(this.itemOffsets[pos] + 2), (double)(y + 2),
					(double)(this.itemWidths[pos] - 4), (double)(height - 4));
			((Item)this.items.get(pos)).place(g, theme, this.itemOffsets[pos] + 2,
					y + 2, this.itemWidths[pos] - 4, height - 4, Alignment.CENTER);
			}
		}
	}

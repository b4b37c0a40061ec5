/*
 * Selection control over an item array with two layouts. When idle, or when the items don't fit,
 * it shows only the selected item and opens a popup that all instances share for choosing. When
 * all items fit, it lays them out side by side as segments that are clicked directly. paint
 * measures the items and caches their widths and weights, and onClick reuses that cache, so clicks
 * hit segments only after a segmented paint. The select-by setters fall back to the first flexible
 * item, or to index 0, when nothing matches, and then notify the listener.
 */
package app.ui;

import app.graphics.GraphicsPainter;
import app.text.Alignment;
import app.text.AppSettings;
import app.text.Messages;
import app.ui.base.Item;
import app.ui.base.TextItem;
import java.util.List;

public class ChoiceBox extends SelectableRow{
	public static final String OPEN_ACTION = "GUI.Chooser.Open";
	
	/**
	 * IDLE always keeps the single-item layout, ACTIVE allows the segmented one, and paint sets
	 * DRAGGING while segments are shown.
	 */
	static final int STATE_IDLE = 0;
	static final int STATE_ACTIVE = 1;
	static final int STATE_DRAGGING = 2;
	
	/**
	 * One popup is shared by every ChoiceBox and created on first open; opening is refused while
	 * it shows, so only one list is open at a time.
	 */
	static TileView sharedPopup;
	
	ChoiceListener listener;
	
	/**
	 * Null until items are set; itemSizes is reset to null on every item change so that paint
	 * measures again.
	 */
	Item[] items;
	int[] itemSizes;
	ChoiceAdapter adapter;
	Alignment alignment;
	
	int state;
	int selectedIndex;
	
	/**
	 * Sums from the last measure; totalWeight is kept at least 1 because it is used as a divisor.
	 */
	int totalSize;
	int totalWeight;
	
	int padding;
	
	/**
	 * Theme scale at the last measure; a different scale triggers a new measure.
	 */
	int cachedSize;
	
	public ChoiceBox(boolean focusable){
		super(true, true);
		
		// A non-focusable box starts IDLE and keeps the single-item layout until
		// setExpanded(true).
		this.state = focusable ? STATE_ACTIVE : STATE_IDLE;
		this.selectedIndex = -1;
		this.totalWeight = 1;
		this.alignment = Alignment.BEGIN;
		this.adapter = new ChoiceAdapter(this);
		this.items = null;
		
		background = new PopupBackgroundPainter(this);
		selectedBackground = new PopupBorderPainter(this);
		sideButton = new ChoiceClickHandler(this, new TextLabel(ChoiceBox.OPEN_ACTION, KeyGlyphs.GLYPH_SQUARE));
	}
	
	// The theme the popup paints with; null until the first applyTheme
	Theme row;

	@Override
	public void applyTheme(Theme tv){
		super.applyTheme(tv);
		this.row = tv;
		this.padding = AppSettings.scaled(0.03);
	}
	
	public ChoiceBox setListener(ChoiceListener listener){
		this.listener = listener;
		return this;
	}
	
	public ChoiceBox setAlignment(Alignment alignment){
		this.alignment = alignment;
		return this;
	}
	
	/**
	 * An empty argument leaves the items and selection untouched. Otherwise the items are copied
	 * into a new array, the cached sizes are dropped and the first flexible item is selected,
	 * without telling the listener.
	 */
	public ChoiceBox setItems(Item ... items){
		if(items.length > 0){
			this.items = new Item[items.length];
			for(int i = 0; i < items.length; ++i)
				this.items[i] = items[i];
			itemSizes = null;
			selectedIndex = firstEnabledIndex(-1);
		}
		return this;
	}
	
	public ChoiceBox setItemList(List items){
		if(items.size() > 0){
			this.items = new Item[items.size()];
			for(int i = 0; i < items.size(); ++i)
				this.items[i] = (Item) items.get(i);
			itemSizes = null;
			selectedIndex = firstEnabledIndex(-1);
		}
		return this;
	}
	
	public ChoiceBox setItemNames(String ... names){
		if(names.length > 0){
			this.items = new Item[names.length];
			// Each name gets its array index as its key, so selectByValue(2) picks the third name.
			for(int i = 0; i < names.length; ++i)
				this.items[i] = new TextItem(names[i]).withKey(i);
			itemSizes = null;
			selectedIndex = firstEnabledIndex(-1);
		}
		return this;
	}
	
	public ChoiceBox setLocalizedItems(String ... names){
		if(names.length > 0){
			this.items = new Item[names.length];
			for(int i = 0; i < names.length; ++i)
				this.items[i] = new TextItem(Messages.get(names[i])).withCaption(names[i]).withKey(i);
			itemSizes = null;
			selectedIndex = firstEnabledIndex(-1);
		}
		return this;
	}
	
	/**
	 * Grows the array by one and copies it; the selection is recomputed from -1, so an earlier
	 * choice gives way to the first flexible item.
	 */
	public void addItem(Item item){
		int ix = items == null ? 0 : items.length;
		Item[] items2 = new Item[ix + 1];
		items2[ix] = item;
		if(items != null){
			for(int i = 0; i < ix; ++i)
				items2[i] = items[i];
		}
		items = items2;
		itemSizes = null;
		selectedIndex = firstEnabledIndex(-1);
	}
	
	/**
	 * true only moves IDLE to ACTIVE and leaves DRAGGING alone; false always returns to IDLE.
	 */
	public void setExpanded(boolean focus){
		if(focus){
			if(state == STATE_IDLE)
				state = STATE_ACTIVE;
		}else
			state = STATE_IDLE;
	}
	
	@Override
	public String getText(){
		return items != null && selectedIndex >= 0 ? items[selectedIndex].caption() : "";
	}
	
	@Override
	public void setText(String text){
		selectByText(text);
	}
	
	public Item getSelectedItem(){
		return items == null || selectedIndex < 0 ? null : items[selectedIndex];
	}
	
	public String getDisplayText(){
		return items == null || selectedIndex < 0 ? "" : items[selectedIndex].caption();
	}
	
	public long getSelectedValue(){
		// Long.MIN_VALUE stands for no selection.
		return items == null || selectedIndex < 0 ? Long.MIN_VALUE : items[selectedIndex].key();
	}
	
	public int getSelectedIndex(){
		return selectedIndex;
	}
	
	/**
	 * Matches by identity, not equals; an unmatched item falls back through firstEnabledIndex, and
	 * onChanged fires either way.
	 */
	public void selectItem(Item item){
		selectedIndex = -1;
		if(items != null)
			for(int i = 0; i < items.length; ++i){
				if(item == items[i]){
					selectedIndex = i;
					break;
				}
			}
		
		selectedIndex = firstEnabledIndex(selectedIndex);
		if(listener != null)
			listener.onChanged(this);
	}
	
	public void selectByText(String text){
		selectedIndex = -1;
		if(items != null && text != null)
			for(int i = 0; i < items.length; ++i){
				String caption = items[i].caption();
				// Exact, case-sensitive caption match, and the first match wins; a null text
				// matches nothing.
				if(caption != null && text.equals(caption)){
					selectedIndex = i;
					break;
				}
			}
		
		selectedIndex = firstEnabledIndex(selectedIndex);
		if(listener != null)
			listener.onChanged(this);
	}
	
	public void selectByValue(long value){
		selectedIndex = -1;
		if(items != null)
			for(int i = 0; i < items.length; ++i){
				if(value == items[i].key()){
					selectedIndex = i;
					break;
				}
			}
		
		selectedIndex = firstEnabledIndex(selectedIndex);
		if(listener != null)
			listener.onChanged(this);
	}
	
	/**
	 * Keeps a non-negative index. A negative one becomes the first flexible item, or 0 when none
	 * is flexible, and stays -1 when there are no items. For example, flags false, true, true give
	 * 1.
	 */
	private int firstEnabledIndex(int ix){
		if(ix < 0 && items != null && items.length > 0){
			for(int i = 0; i < items.length; ++i){
				if(items[i].isFlexible()){
					ix = i;
					break;
				}
			}
			if(ix < 0)
				ix = 0;
		}
		return ix;
	}
	
	/**
	 * Unlike the select-by methods, an index out of range is ignored with no change, and
	 * onSelected fires instead of onChanged; this makes steps past either end do nothing.
	 */
	void selectIndex(int ix){
		if(items != null && ix >= 0 && ix < items.length){
			selectedIndex = ix;
			if(listener != null)
				listener.onSelected(this);
		}
	}
	
	@Override
	public boolean isChecked(){
		return selectedIndex < 0;
	}
	
	@Override
	public void attach(ComponentPane pane){
		// Any list still showing is closed before a box attaches.
		if(sharedPopup != null && sharedPopup.isShowing())
			sharedPopup.detachDialog();
		super.attach(pane);
	}
	
	/**
	 * Three keys are always claimed. The popup navigation keys are claimed only while the popup
	 * shows and neither ctrl nor alt is held, and the stepping keys only with ctrl held and no
	 * popup showing.
	 */
	@Override
	public boolean consumesKey(ComponentPane pane, int key, boolean shift, boolean ctrl, boolean alt){
		switch(key){
		default:
			return false;
		case 1290:
		case 65794:
		case 65795:
			return true;
		case 65793:
		case 66309:
		case 66310:
			return ctrl == false && alt == false && sharedPopup != null && sharedPopup.isShowing();
		case 66307:
		case 66308:
			return ctrl == true && (sharedPopup == null || sharedPopup.isShowing() == false);
		}
	}
	
	@Override
	public void handleEvent(ComponentPane pane, int key, boolean shift, boolean ctrl, boolean alt){
		switch(key){
		default:
			break;
		case 65794:
			// Jump to the first flexible item
			if(selectedIndex >= 0 && items != null && items.length > 0){
				// Runs only when something is already selected; if no item is flexible the
				// selection stays.
				for(int i = 0; i < items.length; ++i)
					if(items[i].isFlexible()){
						selectIndex(i);
						pane.requestRepaint();
						break;
					}
			}
			break;
		case 66307:
			// Step forward (backward when mirrored)
			if(ctrl == true && (sharedPopup == null || sharedPopup.isShowing() == false)){
				// With no selection both step keys start at index 0; a step past either end is
				// ignored by selectIndex, so the selection stops at the first or last item.
				if(selectedIndex < 0)
					selectIndex(0);
				else
					selectIndex(AppSettings.isAutoLayout() ? selectedIndex - 1 : selectedIndex + 1);
				pane.requestRepaint();
			}
			break;
		case 66308:
			// Step backward (forward when mirrored)
			if(ctrl == true && (sharedPopup == null || sharedPopup.isShowing() == false)){
				if(selectedIndex < 0)
					selectIndex(0);
				else
					selectIndex(AppSettings.isAutoLayout() ? selectedIndex + 1 : selectedIndex - 1);
				pane.requestRepaint();
			}
			break;
		case 66309:
			// Popup navigation acts only when the popup's dialog is this pane.
			if(sharedPopup != null && sharedPopup.isShowing() && sharedPopup.dialog == pane)
				sharedPopup.renderer.selectPrevious();
			break;
		case 66310:
			if(sharedPopup != null && sharedPopup.isShowing() && sharedPopup.dialog == pane)
				sharedPopup.renderer.selectNext();
			break;
		case 65793:
			if(sharedPopup != null && sharedPopup.isShowing() && sharedPopup.dialog == pane)
				sharedPopup.renderer.clickSelected();
			break;
		case 1290:
			// Open the popup list
			if(sharedPopup == null)
				sharedPopup = new TileView(pane.getWindow());
			// A popup that is already showing, or null items, makes this a no-op.
			if(items != null && sharedPopup.isShowing() == false)
				sharedPopup.paintLayerWith(pane, adapter, this);
			break;
		}
	}
	
	@Override
	public void onClick(ComponentPane pane, int x, int y, int w, int h){
		// Only the segmented layout hit-tests, and only with the sizes cached by paint.
		if(itemSizes != null && items != null && items.length > 0 && state == STATE_DRAGGING){
			boolean alt = AppSettings.isAutoLayout();
			// Spare width per unit of weight. Each item spans its measured width plus its weight
			// share, walking from the end picked by the mirrored setting. With w 300, totalSize
			// 200 and two items of width 100 and weight 1, ow is 50, so the boundaries fall at 150
			// and 300.
			double ow = (double) (w - totalSize) / totalWeight;
			double aw = 0;
			int i2 = alt ? 0 : items.length - 1;
			for(int i = 0; i < items.length; ++i){
				if(x < aw)
					break;
				aw = aw + ow * items[i2].weight() + itemSizes[i2];
				if(x < aw){
					selectIndex(i2);
					pane.requestRepaint();
					break;
				}
				i2 += alt ? 1 : -1;
			}
		}
	}
	
	@Override
	public void paint(GraphicsPainter g, Theme ct, boolean alternate, int x, int y, int w, int h, int extra, boolean isActive, boolean isSelected){
		if(items != null && items.length > 0){
			g.setFillColor(ct.background);
		
			// Measures again when the items or the theme scale changed; totalWeight is clamped to
			// 1 so the divisions never divide by zero.
			if(itemSizes == null || cachedSize != ct.sizes.scale){
				cachedSize = ct.sizes.scale;
				itemSizes = new int[items.length];
				totalWeight = 0;
				totalSize = 0;
				for(int i = 0; i < items.length; ++i){
					int itemSize = items[i].measure(g.getTextMetrics());
					itemSizes[i] = itemSize;
	
					totalSize += itemSize;
					totalWeight += items[i].weight();
				}
				if(totalWeight < 1)
					totalWeight = 1;
			}
		
			// Case A: not enough space - var layout
			if(state == STATE_IDLE || w < totalSize){
				// A segmented box that no longer fits drops back to ACTIVE, which re-enables the
				// side button and the painters.
				if(state != STATE_IDLE)
					state = STATE_ACTIVE;
				selectable = true;
			
				// Figure padding
				int pw = w - (2 * padding);
			
				// Draw active choice
				if(selectedIndex >= 0){
					g.setStrokeColor(isActive ? ct.selection.textColor : ct.colors.textColor);
					g.clipRect(x, y, pw, h);
					items[selectedIndex].place(g, ct, x, y, pw, h, alignment);
					g.restoreClip();
				}
			
				// Draw underline
				if(isSelected){
					// The underline is drawn at the theme's line width, and the scale goes back to
					// 1 afterwards.
					g.setScale(ct.sizes.lineWidth);
					g.setStrokeColor(ct.colors.line);
					int ay = baselineY(g, extra);
					g.drawLine(x, ay, x + pw, ay);
					g.setScale(1);
				}
			}
		
			// Case B: sufficient space - fixed layout
			else{
				// DRAGGING turns on click hit-testing and makes the painters and the side button
				// stand down.
				state = STATE_DRAGGING;
				selectable = false;
		
				// The fraction aw carries into the next item, so rounding never loses width. With
				// ow 2.5 and three items of width 10 and weight 1, the widths are 12, 13 and 12.
				double ow = (double) (w - totalSize) / totalWeight;
				double aw = 0;
				int ix = x;
				int i2 = alternate ? 0 : items.length - 1;
				// hh insets the separator lines vertically, using the font's ascent and descent.
				int hh = (h - g.getAscent() + g.getDescent()) / 2;
				for(int i = 0; i < items.length; ++i){
					double d = ow * items[i2].weight();
					d = d + itemSizes[i2] + aw;
					int iw = (int) d;
					aw = d - iw;
				
					// Draw item background or separator
					if(i2 == selectedIndex){
						ct.button.normal.draw(g, ix, y, iw, h);
						g.setStrokeColor(isSelected ? ct.colors.active : ct.button.textColor);
					}else{
						// No separator before the first segment or at the edge touching the
						// selected segment, whose button face already bounds it.
						if(i > 0 && i2 != selectedIndex + (alternate ? 1 : -1)){
							g.setStrokeColor(ct.button.line);
							g.drawLine(ix, y + hh, ix, y + h - hh);
						}
						g.setStrokeColor(ct.button.textColor);
					}
				
					// Draw item
					g.clipRect(ix + 1, y, iw - 2, h);
					items[i2].place(g, ct, ix, y, iw, h, Alignment.CENTER);
					g.restoreClip();
				
					i2 += alternate ? 1 : -1;
					ix += iw;
				}
			}
		}
	}
}

/*
 * An item list of Tile objects that adds per-tile slot buttons. A touch toggles a tile's
 * selection, which only works for tiles with slots. While a tile is selected, its slots are drawn
 * as a column of squares from its top-left corner, and clicks and info lookups hit-test that
 * column. Unselected tiles show a pin icon when pinned. Detaching recolours every tile from the
 * background manager's style, which also deselects them.
 */
package app.ui2;

import app.graphics.GraphicsPainter;
import app.graphics.Point2;
import app.graphics.TextItem;
import app.ui.Drawable;
import app.ui.ItemList;
import app.ui.Theme;
import app.ui.base.Length;

import java.util.ArrayList;

public class TileList extends ItemList
{
	Drawable pinIcon;
	Drawable pinItem;
	Length slotSize;
	Length slotPadding;
	BackgroundManager manager;

	TileList(BackgroundManager backgroundManager, Drawable pin)
	{
		manager = backgroundManager;
		pinItem = pin;
		slotPadding = Length.ofPoints(0.04);
		slotSize = Length.ofPoints(0.32);
		pinIcon = backgroundManager.style.getDrawable("tile_pin");
	}

	public void onDetach()
	{
		if (manager!=null)
		{
			for (Tile item : (ArrayList<Tile>) items)
			{
				item.refreshColors(manager.style);
			}
		}
	}

	/**
	 * Always false, so isItemEnabled reports every tile as disabled.
	 */
	public boolean canSelect(Tile item)
	{
		return false;
	}

	public void onRelease()
	{
		for (Tile item : (ArrayList<Tile>) items)
		{
			item.clearSelection();
		}
	}

	/**
	 * Treats position as relative to the tile's top-left, where paintTile draws the slots. Each
	 * slot takes slot + padding vertically. For example, with slot 32 and padding 4, y=50 gives
	 * index 1, inside 36..68, so the hit is slot 1. With y=34 the point is in the gap after slot
	 * 0, so the result is -1.
	 */
	private int slotIndexAt(Point2 position, Tile item)
	{
		if (item.selected && item.slots != null)
		{
			int padding = slotPadding.pixels();
			int slot = slotSize.pixels();
			if (position.x < 0 || position.x > slot) return -1;
			int index = (int)position.y / (slot + padding);
			if (index < 0 || index >= item.slots.length || position.y > (index * (slot + padding) + slot))
				return -1;
			return index;
		}
		return -1;
	}

	public TextItem itemAt(Point2 position, Tile item)
	{
		if (item.selected)
		{
			int index = slotIndexAt(position, item);
			if (index < 0)
			{
				// Outside any slot, a selected tile reports its own item's icon text.
				return item.item.icon();
			}
			else
			{
				return item.slots[index].icon();
			}
		}
		return null;
	}

	/**
	 * A click outside the slots first deselects a selected tile and only activates an unselected
	 * one. A click on a slot fires that slot's trigger.
	 */
	public void handleClick(Point2 position, Tile item)
	{
		int index = slotIndexAt(position, item);
		if (index < 0)
		{
			if (item.selected) item.selected = false;
			else item.activate();
		}
		else
		{
			item.slots[index].fireIfEnabled();
		}
	}

	public void handleLongPress(Point2 position, Tile item)
	{
		handleClick(position, item);
	}

	public void handleTouch(Point2 position, Tile item)
	{
		// Selecting a tile registers its item's icon text with the owner, when there is one.
		item.toggleSelected();
		if (item.selected && this.owner != null)
		{
			owner.register(item.item.icon());
		}
	}

	public TextItem createItemInfo(Point2 position, Object item)
	{
		return itemAt(position, (Tile)item);
	}

	public void onItemClick(Point2 position, Object item)
	{
		handleClick(position, (Tile)item);
	}

	public void onItemLongClick(Point2 position, Object item)
	{
		handleLongPress(position, (Tile)item);
	}

	public void onItemTouch(Point2 position, Object item)
	{
		handleTouch(position, (Tile)item);
	}


	public void paintBackground(GraphicsPainter painter, Theme theme, int width, int height)
	{
		if (pinItem != null)
		{
			pinItem.draw(painter, 0, 0, width, height);
		}
	}

	public void paintCellDefault(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, int index)
	{
		// Out-of-range indexes are filled with the selection colour; every cell is outlined in
		// that colour with half the theme's corner radius.
		int color = index < 0 || index >= items.size() ? theme.selection.selectionColor : ((Tile)items.get(index)).color;
		int r = theme.sizes.cornerRadius / 2;
		painter.setFillColor(color);
		painter.drawRoundRect(x, y, width, height, r);
		painter.setStrokeColor(theme.selection.selectionColor);
		painter.drawRoundRect(x, y, width, height, r);
	}

	public void paintTile(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, Tile item, boolean hovered)
	{
		item.draw(painter, theme, x, y, width, height);
		if (item.selected && item.slots != null)
		{
			int padding = slotPadding.pixels();
			int slot = slotSize.pixels();
			for (int i = 0; i < item.slots.length; i++)
			{
				painter.setFillColor(theme.tileStyle.fillColor);
				painter.drawRoundRect(x, y, slot, slot, 2);
				painter.setStrokeColor(theme.tileStyle.borderColor);
				painter.drawRoundRect(x, y, slot, slot, 2);
				Drawable display = item.slots[i].tooltip();
				if (display != null)
				{
					display.drawInset(painter, x, y, slot, slot, 2);
				}
				// Steps down by slot + padding, matching the spacing slotIndexAt uses.
				y += slot + padding;
			}
		}
		else if (item.pinned)
		{
			int slot = slotSize.pixels();
			pinIcon.drawInset(painter, x, y, slot, slot, 2);
		}
	}

	public void drawItem(GraphicsPainter painter, Theme theme, int x, int y, int width, int height, Object item, boolean hovered)
	{
		paintTile(painter, theme, x, y, width, height, (Tile)item, hovered);
	}

	public boolean isItemEnabled(Object item)
	{
		return canSelect((Tile)item);
	}
}
